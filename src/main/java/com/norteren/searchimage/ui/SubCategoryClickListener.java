/*
 * Click handler for a sub-category tab: moves the pager to that sub-category's page within the
 * current category, and ignores taps on the selected one.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class SubCategoryClickListener implements View.OnClickListener {
	
	final int				subIndex;
	final BeautyFragment	host;
	
	SubCategoryClickListener(BeautyFragment target , int index) {
		this.host = target;
		this.subIndex = index;
	}

	@Override
	public final void onClick(View view) {
		if (subIndex != host.currentSubCategory) {
			host.viewPager.setCurrentItem(host.getPageIndex(host.currentCategory, subIndex), true);
		}
	}
}
