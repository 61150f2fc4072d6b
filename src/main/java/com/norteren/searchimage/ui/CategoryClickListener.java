/*
 * Click handler for a category tab: moves the pager, with animation, to that category's first
 * sub-category page, and ignores taps on the current category.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {
	
	final int			index;
	final BeautyFragment	host;

	CategoryClickListener(BeautyFragment target , int index) {
		this.host = target;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		if (index != host.currentCategory) {
			host.viewPager.setCurrentItem(host.getPageIndex(index, 0), true);
		}
	}
}
