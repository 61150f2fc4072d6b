/*
 * Runs once the tab row is laid out: it refreshes the row's scroll bar, then selects the requested
 * category and sub-category page.
 */
package com.norteren.searchimage.ui;

final class ScrollToPositionRunnable implements Runnable {
	
	final int				categoryIndex;
	final int				subIndex;
	final BeautyFragment	host;

	ScrollToPositionRunnable(BeautyFragment target , int position , int subPosition) {
		this.host = target;
		this.categoryIndex = position;
		this.subIndex = subPosition;
	}
	
	@Override
	public final void run() {
		host.topScrollBar.refreshScrollBar();
		// After a new adapter the pager is already on page 0, so setCurrentItem(0) would report no
		// page change; the selection is run directly instead.
		if (categoryIndex == 0 && subIndex == 0) {
			// 首页时直接更新分类选单
			host.viewPager.post(new SelectCategoryRunnable(this));
		} else {
			host.viewPager.setCurrentItem(host.getPageIndex(categoryIndex, subIndex));
		}
	}
}
