/*
 * Forwards thumbnail-strip callbacks to the shared ActivityImage. Requests for more images are
 * routed by sourceType and the hasMore flag. A picked image moves imagePager to its index. Most
 * callbacks end by rescheduling auto-hide of the controls.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.HorizontalCallback;

final class ImageCascadeListener implements HorizontalCallback {
	
	final ActivityImage activity;
	
	ImageCascadeListener(ActivityImage activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoadMore()
	{
		switch (activity.sourceType)
		{
		case 0:
		case 3:
		case 8:
		case 9:
			// hasMore of 0 means another page may be fetched. Otherwise the strip's load flag is
			// re-armed so a later overscroll can ask again.
			if (activity.hasMore == 0) {
				activity.loadImageList();
			} else {
				UiHelper.showToast(R.string.image_tip_no_more_page);
				activity.cascadeView.resetLoadFlag();
				activity.groupStrip.refresh();
			}
			break;
		case 1:
			// Type 1 loads the next group and ignores hasMore here.
			ActivityImage.loadMore(activity);
			break;
		default:
			activity.loadImageList();
		}
		activity.scheduleAutoHide();
	}
	
	@Override
	public final void onReachStart() {
		activity.scheduleAutoHide();
	}

	@Override
	public final void onItemSelected(ImageRecord image)
	{
		// A manual pick pauses a running slideshow before jumping.
		if (activity.slideState == 1)
			activity.pauseSlideshow();
		int position = ActivityImage.findImageIndex(activity, image);
		// Same index: return before the pager moves or auto-hide is rescheduled.
		if (activity.position == position)
			return;
		activity.position = position;
		activity.imagePager.setCurrentItem(activity.position, true);
		activity.scheduleAutoHide();
	}

	@Override
	public final void onScroll() {
		activity.scheduleAutoHide();
		
	}
	
}
