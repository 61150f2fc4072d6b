/*
 * Loads the next page of groups for the image activity's category in the background. It fetches
 * from the group API and falls back to a cached response when the fetch yields nothing. On
 * completion it refreshes the group strip, advances the page and, while groupPosition is not the
 * last group, starts loadImageList.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;

/***
 * 载入数据task，用于加载当前图片浏览的进程
 * 
 *
 */
final class GroupListLoadTask extends AsyncTask<Void, Integer, Integer>{
	
	//是否启用缓存
	private boolean useCache;
	
	final ActivityImage activity;
	
	
	GroupListLoadTask(ActivityImage activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * 后台进程载入数据
	 */
	@Override
	protected Integer doInBackground(Void... params) {
		return fetchGroupList();
	}
	
	/**
	 * 进程完成，影响UI
	 */
	@Override
    protected void onPostExecute(Integer result) {
		UiHelper.dismissProgressDialog();
		activity.groupStrip.refresh();
		activity.cascadeView.resetLoadFlag();
		//出错了，影响UI
		if (result == -1) {
			// A result of -1 leaves activity.page unchanged; any other result advances it by one.
			UiHelper.showToast(R.string.image_tip_no_more_page);
		}
		else {
			//页数+1
			activity.page += 1;
			//判定是否还有下一个分组
			if ((activity.groupPosition + 1) < AppConfig.categoryImages.get(activity.groupKey).size()) {
				//开启新的任务去读取下一个分类的图片
				activity.loadImageList();
			}
		}
	}
	
	/**
	 * 进程出现，影响UI
	 */
	@Override
	protected void onPreExecute() {
		// Reset for each run; the background fetch clears it after a successful load so the cache
		// is skipped.
		useCache = true;
		//影响UI
		UiHelper.showProgressDialog(activity, null);
	}
	
	
	/**
	 * 读取分组图片列表
	 */
	private Integer fetchGroupList() {
		// Stays -1 if neither the network nor the cache returns text.
		int result = -1;
		//取得分页序标
		int page = activity.page + 1;
		// Example: groupKey 5 with activity.page 0 puts id 5, page 1 and pageSize 10 into the URL.
		String url = Constants.GROUP_BY_CATEGORY_API.replace("%id%", activity.groupKey + "").replace("%page%", page + "").replace("%pageSize%", 10 + "");
		Log.d("ActivityImage", "GetGroupListByCategory Url = " + url);
		try {
    		String text = HttpUtils.fetchText(url);
    		if (text != null) {
    			// parseGroupList runs on the background thread. Any non-null response is returned
    			// whatever it parses to, so the cache is read only when the fetch returned null or
    			// threw.
    			result = activity.parseGroupList(text);
				//读取成功时存入缓存，同时不再读取缓存
				if (result == 0) {
					// Only a result of 0 writes the cache.
					CacheUtils.saveCache(url, text);
					useCache = false;
				}
				return result;
    		}
        } catch (Exception e) {
            e.printStackTrace();
        }
		//如果读取缓存trigger为true，就从缓存中读取数据
		if (useCache) {
			String cacheData = CacheUtils.readCache(url);
			if (cacheData != null) {
				Log.d("ActivityImage", "Get hot data from cache");
				result = activity.parseGroupList(cacheData);
			}
		}
		return result;
    }
	
	
}
