/*
 * Loads the category list on a background thread, preferring the network and falling back to the
 * disk cache, then builds the tabs or shows an error panel on the main thread. Result codes come
 * from parseCategories, plus -2 when the data equals what the cache already supplied, which leaves
 * the existing tabs as they are.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;

final class CategoryLoadTask extends AsyncTask {
	
	final BeautyFragment owner;
	
	CategoryLoadTask(BeautyFragment target) {
		this.owner = target;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchCategories();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// 0 builds tabs at the first page; -1 and -3 show an error panel only when no categories
		// exist yet; -2 changes nothing.
		Integer code = (Integer) obj;
		if (code.intValue() == 0) {
			owner.setupCategoryTabs(0, 0);
		} else if (code.intValue() == -1 || code.intValue() == -3) {
			UiHelper.dismissProgressDialog();
			if (owner.categories.size() == 0) {
				owner.errorState = code.intValue();
				owner.errorLayout.setVisibility(View.VISIBLE);
				if (code.intValue() == -3) {
					owner.errorText.setGravity(Gravity.CENTER_HORIZONTAL);
					owner.errorText.setText(R.string.load_error);
					owner.retryButton.setVisibility(View.VISIBLE);
				} else if (code.intValue() == -1) {
					owner.errorText.setGravity(Gravity.CENTER_HORIZONTAL);
					owner.errorText.setText(R.string.search_error_network);
					owner.retryButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		owner.isLoading = true;
		owner.errorLayout.setVisibility(View.GONE);
		// The progress dialog is skipped while the activity's panel is shown.
		if (!owner.activity.isPanelShown()) {
			UiHelper.showProgressDialog(owner.activity, null);
		}
	}

	private Integer fetchCategories() {
		String url = Constants.BEAUTY_CATEGORIES_API;
		try {
			String json = HttpUtils.fetchText(url);
			if (json != null) {
				// Data equal to the cached JSON is already on screen from the cache, so it is not
				// parsed again.
				if (owner.cachedCategoryJson != null) {
					if (json.equals(owner.cachedCategoryJson)) {
						return -2;
					}
				}
				int code = owner.parseCategories(json);
				if (code == 0) {
					CacheUtils.saveCache(url, json);
					owner.isLoading = false;
					Log.d("FragmentBeauty", "Get Beauty Category data from net");
				}
				return code;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when the fetch threw or returned null; the cache is used unless it matches what
		// was already parsed.
		if (owner.isLoading) {
			String json = CacheUtils.readCache(url);
			if (json != null) {
				if (owner.cachedCategoryJson != null) {
					if (json.equals(owner.cachedCategoryJson)) {
						return -2;
					}
				}
				owner.cachedCategoryJson = json;
				Log.d("FragmentBeauty", "Get Beauty Category data from cache");
				return owner.parseCategories(json);
			}
		}
		return -1;
	}
}
