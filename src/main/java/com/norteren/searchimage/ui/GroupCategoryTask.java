/*
 * Fetches a GroupFragment's category list off the main thread, falls back to the disk cache, and
 * returns a status that onPostExecute turns into UI. In this code 0 means the categories parsed
 * and the pager is built, -1 means no data, -2 means the text equals fragment.cachedCategories,
 * and -3 is handled like -1; for -2 onPostExecute takes no action. reloadPending is set in
 * onPreExecute and cleared only after a successful network parse, and the cache fallback depends
 * on it.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;

final class GroupCategoryTask extends AsyncTask<Object, Object, Integer> {
	final GroupFragment fragment;

	GroupCategoryTask(GroupFragment groupFragment) {
		fragment = groupFragment;
	}

	@Override
	protected final Integer doInBackground(Object[] params) {
		return loadCategories();
	}

	@Override
	protected final void onPostExecute(Integer status) {
		if (status == 0) {//update view
			fragment.setupPager(0);
		} else if (status == -1 || status == -3) {//failed, or no category
			UiHelper.dismissProgressDialog();
			// The error view is shown only when no categories are on display; with old ones
			// present, a failed reload only closes the dialog.
			if (fragment.categories.size() == 0) {
				fragment.showError(status);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.reloadPending = true;
		fragment.errorLayout.setVisibility(View.GONE);
		
		// The blocking dialog appears only for a first load with nothing shown, and only when the
		// activity's panel is not open.
		if (!fragment.activity.isPanelShown()
				&& fragment.categories.size() == 0) {
			UiHelper.showProgressDialog(fragment.activity, null);
		}
	}
	
	private Integer loadCategories() { 	
    	String url = Constants.GROUP_CATEGORIES_API;
	    try {
	    	String result = HttpUtils.fetchText(url);
	    	if (result != null) {
	    		if (fragment.cachedCategories != null
	    				&& result.equals(fragment.cachedCategories)) {
	    			return -2;//use cached data
	    		}
	    		
	    		int status = fragment.parseCategories(result);
	    		if (status == 0) {
	    			CacheUtils.saveCache(url, result);
	    			fragment.reloadPending = false;
	    			Log.d("FragmentGroup", "Get Group Category data from net");
	    		}
	    		return status;
	    	}
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
	    //获取失败，且为自动加载，则从缓存中加载上次的
	    if (fragment.reloadPending) {
	    	String result = CacheUtils.readCache(url);
	    	if (result != null) {
	    		if (fragment.cachedCategories != null
	    				&& result.equals(fragment.cachedCategories)) {
	    			return -2;//use memory cached data
	    		}
	    		
	    		fragment.cachedCategories = result;
	    		Log.d("FragmentGroup", "Get Group Category data from cache");
	    		return fragment.parseCategories(result);
	    	}
	    }
	    
	    return -1;
	}
}
