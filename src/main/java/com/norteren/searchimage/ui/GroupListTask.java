/*
 * Loads one page of ten images for the current category of a GroupFragment, from the network or,
 * failing that, from the cache, and merges it into the current pager page. The page requested is
 * the current index's count in pageCounts plus one. On success that count is incremented and the
 * results are added to AppConfig.categoryImages under the category id. Results are dropped if the
 * user switched categories before the task finished. The current holder's list, error view and
 * retry button are updated last.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.CategoryViewHolder;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.bean.SearchItem;

import java.util.ArrayList;

final class GroupListTask extends AsyncTask<String, Object, ArrayList> {
	/**
	 * Set from the first argument in doInBackground and compared in onPostExecute to detect a
	 * category switch.
	 */
	private String categoryId;
	final GroupFragment fragment;

	GroupListTask(GroupFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	protected final ArrayList doInBackground(String[] ids) {
		return loadGroupList(ids);
	}

	@Override
	protected final void onPostExecute(ArrayList result) {
		UiHelper.dismissProgressDialog();
		fragment.getCurrentHolder().listView.setVisibility(View.VISIBLE);
		fragment.getCurrentHolder().listView.onRefreshComplete();
		// The page belongs to a category that is no longer current, so pageCounts and the image
		// map are left untouched.
		if (!categoryId.equals(((SearchItem) fragment.categories.get(fragment.currentIndex)).getCategoryId())) {
			Log.e("FragmentGroup", " id error");
			fragment.loadingMore = false;
			return;
		}
		
		if (result == null) {
			UiHelper.showToast(R.string.error_network);
		} else {
			// pageCounts holds the number of pages loaded per pager index; for example 2 becomes
			// 3, and the next request asks for page 4.
			fragment.pageCounts.put(fragment.currentIndex, (Integer) fragment.pageCounts.get(fragment.currentIndex) + 1);
			if (AppConfig.categoryImages.get(((SearchItem) fragment.categories.get(fragment.currentIndex)).getCategoryId()) == null) {
				AppConfig.categoryImages.put(((SearchItem) fragment.categories.get(fragment.currentIndex)).getCategoryId(), result);
			} else {
				AppConfig.categoryImages.get(((SearchItem) fragment.categories.get(fragment.currentIndex)).getCategoryId()).addAll(result);
			}
			
			// A load-more answered from cache (reloadPending still true) is stored in the map but
			// not added to the list view.
			if (!(fragment.loadingMore && fragment.reloadPending)) {
				// The refresh time is saved only for a first page that came from the network.
				if ((Integer) fragment.pageCounts.get(fragment.currentIndex) == 1 && !fragment.reloadPending) {
					fragment.saveRefreshTime();
				}
				
				// A first page, or any page arriving into an empty list, replaces the list
				// contents (true); later pages append.
				if (!fragment.getCurrentHolder().listView.isEmpty() && (Integer) fragment.pageCounts.get(fragment.currentIndex) != 1) {
					fragment.getCurrentHolder().listView.addItems(result, false);
				} else {
					fragment.getCurrentHolder().listView.addItems(result, true);
				}
			}
			
			// The fragment's endReached value is recorded per index and passed to the list's text
			// mode.
			fragment.hasMoreFlags.put(fragment.currentIndex, fragment.endReached);
			fragment.getCurrentHolder().listView.setTextMode(fragment.endReached);
		}
		
		// Whatever the outcome, an empty list is swapped for the error view, whose retry button
		// calls loadImages again.
		if (fragment.getCurrentHolder().listView.isEmpty()) {
			fragment.getCurrentHolder().listView.setVisibility(View.INVISIBLE);
			fragment.getCurrentHolder().errorView.setVisibility(View.VISIBLE);
			fragment.getCurrentHolder().retryButton.setOnClickListener(new GroupPageRetryListener(this));
		} else {
			fragment.getCurrentHolder().listView.setVisibility(View.VISIBLE);
			fragment.getCurrentHolder().errorView.setVisibility(View.INVISIBLE);
		}
		fragment.loadingMore = false;
	}

	@Override
	protected final void onPreExecute() {
		fragment.reloadPending = true;
		fragment.errorLayout.setVisibility(View.GONE);
		if (fragment.getCurrentHolder() != null) {
			fragment.getCurrentHolder().errorView.setVisibility(View.INVISIBLE);
		}
		
		if (fragment.activity.isPanelShown()) {
			return;
		}

		// The current page view is found by its pager position tag; its holder is stored under
		// R.id.tag_key_holder. Either may not exist yet.
		final CategoryViewHolder holder = fragment.getCurrentHolder();
		// A dialog appears only for an empty list, and its cancel callback ends a load-more in
		// progress.
		if (holder != null && holder.listView.isEmpty()) {
			UiHelper.showProgressDialog(fragment.activity, new GroupListCancelCallback(this, holder));
		}
	}
	
    private ArrayList loadGroupList(String[] cid) { 
    	categoryId = cid[0];
        // If currentIndex is past the category list, the task returns null, and onPostExecute
        // reports that as a network error.
        if (fragment.categories.size() > fragment.currentIndex) { 
        	int newPage = (Integer) fragment.pageCounts.get(fragment.currentIndex) + 1;
        	// The page size is fixed at 10 here, and the finished URL is also the cache key.
        	String url = Constants.GROUP_BY_CATEGORY_API.replace("%id%", categoryId + "")
        			.replace("%page%", newPage + "").replace("%pageSize%", "10");
        	Log.d("FragmentGroup", "GetGroupListByCategory Url = " + url);
        	
        	try {
        		String text = HttpUtils.fetchText(url);
        		if (text != null) {
        			ArrayList data = fragment.parseImages(text);
        			if (data != null) {
        				CacheUtils.saveCache(url, text);
        				fragment.reloadPending = false;
        				Log.d("FragmentGroup", "Get Group Category list from net");
        				return data;
        			}
        		}
        	} catch (Exception e) {
        		Log.e("FragmentGroup", "url = " + url);
        		e.printStackTrace();
        	}
        	
        	//获取失败，且为自动加载，则从缓存中加载上次的
        	if (fragment.reloadPending) {
        		String text = CacheUtils.readCache(url);
        		if (text != null) {
        			Log.d("FragmentGroup", "Get Group Category list from cache");
        			return fragment.parseImages(text);
        		}
        	}
        } 
        return null;
    }
}
