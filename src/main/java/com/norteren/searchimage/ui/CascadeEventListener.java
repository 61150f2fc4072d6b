/*
 * Turns the result list's callbacks into fragment actions. Pull-to-refresh restarts the keyword
 * search. Load-more requests the page after the search view's current one. Tapping an item opens
 * the image viewer, passing the record and the session's name, page and load state.
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.os.Bundle;

import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.widget.CascadeCallback;

// 分页列表事件监听器
final class CascadeEventListener implements CascadeCallback {

	final SearchResultFragment fragment;
	
	CascadeEventListener(SearchResultFragment frg) {
		fragment = frg;
	}
	
	@Override
	public void onRefresh() {
		// 刷新
		fragment.searchView.startSearch(fragment.keyword, true);
		fragment.searching = true;
	}

	@Override
	public void onLoadMore() {
		// 加载下一页
		fragment.searchView.loadPage(fragment.searchView.getPage() + 1, false);
	}

	@Override
	public void onItemSelected(ImageRecord record) {
		// 条目点击
		if (fragment.resumed) {
			// Clearing resumed before launching means further taps do nothing until onResume sets
			// it again, so quick repeated taps open one viewer.
			fragment.resumed = false;
			Bundle bundle = new Bundle();
			bundle.putInt(Constants.EXTRA_SOURCE, 9);
			bundle.putSerializable(Constants.EXTRA_IMAGE, record);
			bundle.putSerializable(Constants.EXTRA_KEY, fragment.session.getName());
			bundle.putSerializable(Constants.EXTRA_PAGE, fragment.session.getId());
			bundle.putSerializable(Constants.EXTRA_HAS_MORE, fragment.session.getLoadState());
			Intent intent = new Intent(fragment.activity, ActivityImage.class);
			intent.putExtras(bundle);
			// Request code 9 is the one onActivityResult matches to merge in pages the viewer
			// loaded.
			fragment.startActivityForResult(intent, 9);
		}
	}
}
