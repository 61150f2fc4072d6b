package com.norteren.searchimage.ui;

/**
 * 调整瀑布流控件的布局
 *
 */
final class ImageLayoutRunnable implements Runnable {
	
	final ActivityImage activity;
	
	ImageLayoutRunnable(final ActivityImage activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Uses the container's measured size, which is 0 before layout, then hands the strip its edge
		// arrows before the data is loaded.
		activity.cascadeView.setItemSize(activity.cascadeContainer.getWidth(), activity.cascadeContainer.getHeight());
		activity.cascadeView.setArrows(activity.leftArrow, activity.rightArrow);
		ActivityImage.initData(activity);
	}
}
