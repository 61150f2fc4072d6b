/*
 * Fetches one page of image list data in the background and appends it to the image activity's
 * list, pager and cascade view. onPreExecute shows a progress dialog and records the list size.
 * doInBackground tries the network and then the cache. onPostExecute merges the result, advances
 * the page or the group position depending on sourceType, and moves the pager forward when it was
 * on the last old item.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;

import java.util.ArrayList;

final class ImageListTask extends AsyncTask
{
	/**
	 * Set to true in onPreExecute before each run; loadImages checks it before reading the cache.
	 */
	private boolean useCache;
	/**
	 * List size before this load; onPostExecute compares it with the pager's position.
	 */
	private int startSize;
	final ActivityImage activity;

	ImageListTask(ActivityImage imageactivity)
	{
		activity = imageactivity;
	}

	/**
	 * Expects the list URL as the first argument; the raw execute passes an Object[].
	 */
	protected final Object doInBackground(Object params[])
	{
		return loadImages(new String[] { (String) params[0] });
	}

	protected final void onPostExecute(Object result)
	{
		ArrayList arraylist = (ArrayList)result;
		UiHelper.dismissProgressDialog();
		activity.cascadeView.resetLoadFlag();
		activity.groupStrip.clear();
		// A null result means no URL, or both the network and the cache failed. The load flag and
		// group strip are reset in that case too.
		if (arraylist == null)
		{
			UiHelper.showToast(R.string.error_network);
		} else
		{
			activity.images.addAll(arraylist);
			activity.pagerAdapter.notifyDataSetChanged();
			activity.cascadeView.setItems(arraylist, true);
			if (activity.sourceType != 1)
			{
				// Only sources other than 1 page through results, so page counts loads that
				// succeeded.
				activity.page = 1 + activity.page;
				// A short page ends paging: 12 results set hasMore to 1, a full 30 leave it at
				// 0.
				if (arraylist.size() < 30)
					activity.hasMore = 1;
				else
					activity.hasMore = 0;
			}
			// For sourceType 1 each load becomes a new group. For example, groupPosition goes from
			// 2 to 3 and the list is stored under key 3.
			if (activity.sourceType == 1)
			{
				if (arraylist.size() == 0)
					UiHelper.showToast(R.string.image_tip_no_data);
				activity.groupPosition = 1 + activity.groupPosition;
				activity.groupImages.put(activity.groupPosition, arraylist);
				ActivityImage.updateGroupTitle(activity);
			}
			int current = activity.imagePager.getCurrentItem();
			// If the user was on the last old item and new items arrived, the pager scrolls on.
			// For example, at index 29 with startSize 30 and 60 images now, it moves to index 30.
			if (current == -1 + startSize && current + 1 < activity.images.size())
				activity.imagePager.setCurrentItem(1 + current, true);
			// A list loaded here gives the image shown its favourite state.
			if (activity.images.size() > 0)
				ActivityImage.refreshFavoriteState(activity);
		}
	}

	protected final void onPreExecute()
	{
		UiHelper.showProgressDialog(activity, null);
		useCache = true;
		startSize = activity.images.size();
	}

	// Loads from the network first and falls back to the cached copy.
	private ArrayList loadImages(String urls[])
	{
		// A null URL yields null, which onPostExecute reports as a network error.
		if (urls[0] == null)
			return null;
		try
		{
			String text = HttpUtils.fetchText(urls[0]);
			ArrayList arraylist = null;
			if (text != null)
				arraylist = ActivityImage.parseImages(activity, text);
			if (arraylist != null)
			{
				// Only text that parsed into a list is cached, and it is keyed by the URL.
				CacheUtils.saveCache(urls[0], text);
				useCache = false;
				Log.d("ActivityImage", "Get Image list data from net");
				return arraylist;
			}
		}
		catch (Exception exception)
		{
			// Network or parse exceptions fall through to the cached copy.
			exception.printStackTrace();
		}
		if (!useCache)
			return null;
		String cached = CacheUtils.readCache(urls[0]);
		if (cached != null)
		{
			Log.d("ActivityImage", "Get hot data from cache");
			return ActivityImage.parseImages(activity, cached);
		} else
		{
			return null;
		}
	}

	/**
	 * The byte argument is ignored; this delegates to the one-argument constructor.
	 */
	ImageListTask(ActivityImage imageactivity, byte byte0)
	{
	    this(imageactivity);
	}
}
