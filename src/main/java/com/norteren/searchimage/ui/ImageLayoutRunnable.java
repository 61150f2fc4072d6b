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
		// Uses the container's measured size, which is 0 before layout, then restores the saved
		// scroll before relayout.
		activity.cascadeView.setViewSize(activity.cascadeContainer.getWidth(), activity.cascadeContainer.getHeight());
		activity.cascadeView.setScrollPosition(activity.lastScrollX, activity.lastScrollY);
		activity.updateCascadeLayout();
	}
}
