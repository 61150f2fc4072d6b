package com.norteren.searchimage.widget;

import android.view.View;

import com.norteren.searchimage.bean.SearchHistory;

/**
 * 页脚按钮：清空全部搜索历史
 */
final class ClearButtonClickListener implements View.OnClickListener {

	final ViewSearch view;

	ClearButtonClickListener(ViewSearch viewsearch) {
		view = viewsearch;
	}

	public final void onClick(View v) {
		SearchHistory.clearAll();
		// 先丢掉适配器和页脚，重建的空列表就没有页脚
		view.historyAdapter = null;
		view.historyList.removeFooterView(view.footerView);
		view.filterHistory("");
		view.historyList.setVisibility(View.GONE);
	}
}
