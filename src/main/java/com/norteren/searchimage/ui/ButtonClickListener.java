/*
 * Routes clicks from the fragment's camera and retry buttons; retry reruns the current keyword's
 * search and marks it as manual through the searching flag.
 */
package com.norteren.searchimage.ui;

import android.view.View;

// 按钮事件
final class ButtonClickListener implements View.OnClickListener {

	final SearchResultFragment fragment;
	
	ButtonClickListener(SearchResultFragment frg) {
		fragment = frg;
	}
	
	@Override
	public void onClick(View v) {
		if (v == fragment.cameraButton) {
			fragment.activity.showFragment(2, null);
		} else if (v == fragment.retryButton) {
			fragment.searchView.startSearch(fragment.keyword, true);
			fragment.searching = true;
		}
	}
}
