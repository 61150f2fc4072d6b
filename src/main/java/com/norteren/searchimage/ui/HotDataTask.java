/*
 * Loads one hot page of 30 images in the background and applies it to FragmentHot on the main
 * thread. The network is tried first; the cached response for the same URL is used only when that
 * fails and the load was not user-started. Page 1 replaces AppConfig.hotImages and the view unless
 * its first large URL matches the current one, and later pages append. A failure keeps existing
 * data and shows the empty-state view only when nothing is loaded.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;

import java.util.ArrayList;

final class HotDataTask extends AsyncTask<Integer, Object, ArrayList<ImageRecord>> {
	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
	 */
	private int pageNumber;
	/**
	 * Starts true in onPreExecute and becomes false only once a network response parses, so every
	 * other outcome counts as cache.
	 */
	private boolean loadingFromCache;
	final FragmentHot hot;

	HotDataTask(FragmentHot fragmentHot) {
		hot = fragmentHot;
	}

	@Override
	protected final ArrayList<ImageRecord> doInBackground(Integer[] pages) {
		return loadHotPage(pages);
	}

	@Override
	protected final void onPostExecute(ArrayList<ImageRecord> result) {
		hot.cascadeView.finishRefresh();

		hot.backToTopView.setVisibility(View.VISIBLE);
		hot.progressBar.setVisibility(View.GONE);
		UiHelper.dismissProgressDialog();
		
		if (result == null) {
			if (hot.dataLoaded) {//only toast after data has been loaded once
				UiHelper.showToast(R.string.error_network);
			}
			
			if (AppConfig.hotImages.size() == 0) {
				//alert empty imageview
				hot.emptyView.setVisibility(View.VISIBLE);
				hot.emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
				hot.emptyText.setText(R.string.error_network_reload);
				hot.refreshButton.setVisibility(View.VISIBLE);
				hot.emptyIcon.setImageResource(R.drawable.tip_no_net);
			}
		} else {
			hot.pageIndex = pageNumber;
			if (pageNumber == 1) {
				//record the refresh time only when the data came from the net
				if (!loadingFromCache) {
					hot.activity.getSharedPreferences("Search_Image", 0).edit()
							.putLong("refresh_time_hot", System.currentTimeMillis())
							.commit();
				}
				
				//replace the list unless the first item is unchanged
				if (AppConfig.hotImages.size() <= 0 || result.isEmpty()
						|| !AppConfig.hotImages.get(0).getLargeUrl().equals(result.get(0).getLargeUrl())) {
					AppConfig.hotImages.clear();
					AppConfig.hotImages.addAll(result);
					
					hot.cascadeView.setItems(result, true);
					hot.cascadeView.setRefreshState(hot.hasMoreFlag);
				} else if (hot.loading) {
					UiHelper.showToast(R.string.hot_no_new);
				}
			} else {
				AppConfig.hotImages.addAll(result);
				
				hot.cascadeView.setItems(result, false);
				hot.cascadeView.setRefreshState(hot.hasMoreFlag);
			}
			
			if (!loadingFromCache) {
				hot.dataLoaded = true;
			}
		}
		
		// Cleared on every outcome, so the next automatic load may use the cache again.
		hot.loading = false;
	}

	@Override
	protected final void onPreExecute() {
		loadingFromCache = true;
		
		hot.emptyView.setVisibility(View.GONE);
		
		// A user-started load shows the inline progress bar in place of the back-to-top button.
		// The first automatic load, with no data, opens a cancellable dialog instead, unless the
		// activity's panel is shown.
		if (hot.loading) {
			hot.progressBar.setVisibility(View.VISIBLE);
			hot.backToTopView.setVisibility(View.GONE);
			//only show when first loaded
			if (hot.cascadeView.isEmpty()) {
				hot.progressBar.setVisibility(View.VISIBLE);
			}
		} else if (AppConfig.hotImages.size() == 0 && !hot.dataLoaded
				&& !hot.activity.isPanelShown()) {//first to load
			UiHelper.showProgressDialog(hot.activity, new HotCancelCallback(this));
		}
	}
	
	private ArrayList<ImageRecord> loadHotPage(Integer[] pageIndexs) {

    	// Only the first argument is used.
    	pageNumber = pageIndexs[0];
    	
    	String url = Constants.HOT_IMAGES_API.replace("%page%", pageNumber + "")
    			.replace("%pageSize%", "30");
    	Log.d("FragmentHot", "GetDataHot Url = " + url);
	    
    	try {
    		String text = HttpUtils.fetchText(url);
    		if (text != null) {
    			ArrayList<ImageRecord> data = hot.parseHotList(text);
    			if (data != null) {
    				CacheUtils.saveCache(url, text);
    				loadingFromCache = false;
    				Log.d("FragmentHot", "Get hot data from net");
    				return data;
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	//获取失败，且为自动加载，则从缓存中加载上次的
    	if (loadingFromCache && !hot.loading) {
    		String text = CacheUtils.readCache(url);
    		if (text != null) {
    			Log.d("FragmentHot", "Get hot data from cache");
    			return hot.parseHotList(text);
    		}
    	}
    	
    	return null;
	}
}
