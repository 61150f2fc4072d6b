/*
 * Posted to the content view so it runs after layout. It wires the list to its parent, header and
 * tab bar, then reads the keyword from the fragment arguments. If a cached category with items
 * exists, it restores the session's items, page, load state and scroll position. Otherwise it
 * starts a fresh search.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.Category;

// 页面准备就绪时
final class LayoutReadyRunnable implements Runnable {

	final SearchResultFragment fragment;
	
	LayoutReadyRunnable(SearchResultFragment frg) {
		fragment = frg;
	}
	
	@Override
	public void run() {
		fragment.cascadeView.setParentView(fragment.contentView);
		fragment.cascadeView.setTopView(fragment.headerView);
		fragment.cascadeView.setBottomView(fragment.topBar);
		
		Bundle bundle = fragment.getArguments();
		if (bundle != null) {
			fragment.keyword = bundle.getString(Constants.EXTRA_KEY);
			fragment.titleView.setText(fragment.keyword);
			if (AppConfig.categories.size() > 0) {
				fragment.session = Category.findByName(fragment.keyword);
				// Restores only when a category for the keyword exists and is non-empty; both
				// other cases fall through to the search below.
				if (fragment.session != null && fragment.session.getItems().size() > 0) {
					fragment.cascadeView.setItems(fragment.session.getItems(), true);
					fragment.cascadeView.finishRefresh();
					fragment.searchView.setKey(fragment.session.getName());
					fragment.searchView.setPage(fragment.session.getId());
					fragment.searchView.setLoadState(fragment.session.getLoadState());
					int position = fragment.session.getPosition();
					fragment.cascadeView.scrollTo(0, position);
					// Returning here skips the network search once cached results are shown.
					return;
				}
			}
			fragment.searchView.startSearch(fragment.keyword, false);
		}
	}
}
