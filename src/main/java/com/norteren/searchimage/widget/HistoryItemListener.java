package com.norteren.searchimage.widget;

import android.view.View;

import com.norteren.searchimage.bean.SearchHistory;

/**
 * 历史列表的点击、编辑和滑动删除
 */
final class HistoryItemListener implements SlideActionListener {

	final ViewSearch view;

	HistoryItemListener(ViewSearch viewsearch) {
		view = viewsearch;
	}

	/**
	 * 从数据库和列表中删除；删完最后一条时丢掉适配器和页脚，下次筛选时重建
	 */
	public final boolean onDeleteItem(int position) {
		SearchHistory.deleteByKeyword(((SearchHistory) view.historyItems.get(position)).getKeyword());
		view.historyItems.remove(position);
		view.historyAdapter.notifyDataSetChanged();
		if (view.historyItems.size() == 0) {
			view.historyAdapter = null;
			view.historyList.removeFooterView(view.footerView);
			view.historyList.setVisibility(View.GONE);
		}
		return true;
	}

	public final void onItemClick(int position) {
		// 页脚的位置不处理
		if (position < view.historyItems.size()) {
			view.searchInput.setText(((SearchHistory) view.historyItems.get(position)).getKeyword());
			view.submitInput();
		}
	}

	/**
	 * 只把关键词填进输入框，不搜索
	 */
	public final void onItemEdit(int position) {
		if (position < view.historyItems.size()) {
			view.searchInput.setText(((SearchHistory) view.historyItems.get(position)).getKeyword());
			view.searchInput.setSelection(view.searchInput.getText().length());
			view.searchInput.requestFocus();
		}
	}
}
