package com.norteren.searchimage.widget;

import android.os.AsyncTask;
import android.view.View;

import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.HttpUtils;

import java.net.URLEncoder;

/**
 * 在后台取输入建议，到达后追加到历史列表之后
 */
final class SuggestionTask extends AsyncTask<String, Void, Integer> {

	final ViewSearch view;

	SuggestionTask(ViewSearch viewsearch) {
		view = viewsearch;
	}

	@Override
	protected final Integer doInBackground(String... texts) {
		String url = Constants.SUGGEST_API.replace("%key%", URLEncoder.encode(texts[0]));
		String result = null;
		try {
			String text = HttpUtils.fetchText(url);
			// 建议列表从第一个 '[' 开始
			if (text != null && text.contains("["))
				result = text.substring(text.indexOf("["));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view.parseSuggestions(result);
	}

	@Override
	protected final void onPostExecute(Integer ret) {
		if (ret == 0 && view.historyAdapter != null) {
			view.historyItems.addAll(view.suggestions);
			view.historyAdapter.notifyDataSetChanged();
			view.historyList.setVisibility(view.historyItems.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
