/*
 * Handles the fragment's two buttons: back-to-top scrolls the cascade view to the top, and the
 * empty-state refresh button reloads page 1 as a user-started load.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class HotClickListener implements View.OnClickListener {
	final FragmentHot hot;

	HotClickListener(FragmentHot fragmentHot) {
		hot = fragmentHot;
	}

	@Override
	public final void onClick(View v) {
		if (v == hot.backToTopView) {
			hot.cascadeView.scrollToTop();
		} else if (v == hot.refreshButton) {
			hot.loading = true;
			hot.cascadeView.finishRefresh();
			hot.loadPage(1);
		}
	}
}
