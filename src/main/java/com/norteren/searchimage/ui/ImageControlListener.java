/*
 * Handles ScrollEventListener events for ActivityImage. onLoadMore takes a paging path chosen by
 * sourceType and hasMore. Every user action reschedules auto-hide of the controls.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.widget.ScrollEventListener;

final class ImageControlListener implements ScrollEventListener {
	
	final ActivityImage activity;
	
	ImageControlListener(ActivityImage activity) {
		this.activity = activity;
	}
	
	/**
	 * Applies the same paging rules as ImageCascadeListener but does not reschedule auto-hide
	 * after a load request.
	 */
	@Override
	final public void onLoadMore()
	{
		switch (activity.sourceType)
		{
		case 0:
		case 3:
		case 8:
		case 9:
			// Non-zero hasMore: show a toast and re-arm the strip's load flag so it can fire
			// onLoadMore again.
			if (activity.hasMore == 0) {
				activity.loadImageList();
			} else {
				UiHelper.showToast(R.string.image_tip_no_more_page);
				activity.cascadeView.resetLoadFlag();
				activity.groupStrip.refresh();
			}
			break;
		case 1:
			ActivityImage.loadMore(activity);
			break;
		default:
			activity.loadImageList();
		}
	}

	@Override
	final public void onUserAction() {
		activity.scheduleAutoHide();
	}
}
