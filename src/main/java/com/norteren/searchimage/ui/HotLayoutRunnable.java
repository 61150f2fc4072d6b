/*
 * Posted to the parent view from onCreateView. It gives the cascade view its parent, the header
 * and the activity's tab bar. It then either restores the previous state from the arguments and
 * AppConfig.hotImages, or shows cached page 1 at once and requests page 1 from the network.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.model.ImageRecord;

import java.util.ArrayList;

final class HotLayoutRunnable implements Runnable {
	final FragmentHot hot;
	final View view;

	HotLayoutRunnable(FragmentHot fragmentHot, View containerView) {
		hot = fragmentHot;
		view = containerView;
	}

	@Override
	public final void run() {
		hot.cascadeView.setParentView(view);
		hot.cascadeView.setTopView(hot.headerView);
		hot.cascadeView.setBottomView(hot.activity.getTabBar());
		
		//restore the data saved in the arguments
		Bundle bundle = hot.getArguments();
		
		boolean fromCache = false;
		// Restoring needs both arguments and images still in memory; the keys match those
		// FragmentHot.onDestroy writes.
		if (bundle != null && AppConfig.hotImages.size() > 0) {
			hot.progressBar.setVisibility(View.GONE);
			hot.backToTopView.setVisibility(View.VISIBLE);
			
			hot.cascadeView.setItems(AppConfig.hotImages, true);
			hot.cascadeView.finishRefresh();
			hot.hasMoreFlag = bundle.getInt(Constants.EXTRA_HAS_MORE);
			hot.pageIndex = bundle.getInt(Constants.EXTRA_PAGE);
			hot.cascadeView.setRefreshState(hot.hasMoreFlag);
			hot.cascadeView.scrollTo(0, bundle.getInt(Constants.EXTRA_POSITION));
			
			fromCache = true;
		}
		
		if (!fromCache) {
			// This is the same URL HotDataTask builds for page 1, so the cache entry it saves is
			// the one read here.
			String path = Constants.HOT_IMAGES_API.replace("%page%", "1").replace("%pageSize%", "30");
	    	
	    	String cache = CacheUtils.readCache(path);
	    	if (cache != null) {
	    		ArrayList<ImageRecord> data = hot.parseHotList(cache);
	    		if (data != null) {
	    			// Cached records go straight into hotImages; the network load that follows
	    			// replaces them unless its first image matches.
	    			AppConfig.hotImages.addAll(data);
	    			hot.cascadeView.setItems(data, true);
	    			hot.backToTopView.setVisibility(View.VISIBLE);
	    			hot.progressBar.setVisibility(View.GONE);
	    			Log.d("FragmentHot", "Set data from cache");
	    		}
	    	}
			
	    	//net request
	    	hot.loadPage(1);
		}
	}
}
