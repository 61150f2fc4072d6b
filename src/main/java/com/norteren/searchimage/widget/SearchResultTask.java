package com.norteren.searchimage.widget;

import android.os.AsyncTask;
import android.util.Log;

import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.HttpUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 加载 view.key 的一页（30条）搜索结果，交给搜索监听器
 */
final class SearchResultTask extends AsyncTask<Integer, Void, ArrayList> {

	final ViewSearch view;
	int page;

	SearchResultTask(ViewSearch viewsearch) {
		view = viewsearch;
	}

	@Override
	protected final void onPreExecute() {
		if (view.searchListener != null)
			view.searchListener.onSearchStart();
	}

	@Override
	protected final ArrayList doInBackground(Integer... pages) {
		page = pages[0];
		String url = Constants.SEARCH_API_URL.replace("%query%", URLEncoder.encode(view.key)).replace("%page%", String.valueOf(page)).replace("%pageSize%", "30");
		Log.d("ViewSearch", "Search Url = " + url);
		try {
			String text = HttpUtils.fetchText(url);
			// 请求失败时返回 null
			if (text != null)
				return ViewSearch.parseResults(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(ArrayList list) {
		if (list != null) {
			view.pageIndex = page;
			// 不满一页说明没有更多
			view.setLoadState(list.size() < 30 ? 1 : 0);
			if (view.searchListener != null)
				view.searchListener.onSearchResult(list, view.key, page);
		} else if (view.searchListener != null) {
			view.searchListener.onSearchFailed();
		}
	}
}
