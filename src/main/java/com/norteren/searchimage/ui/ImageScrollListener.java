/*
 * Relays item taps and index changes to ActivityImage. A tap pauses a running slideshow, or else
 * toggles the controls by topBar visibility, then selects the item in cascadeView. Index events
 * record zoomedPosition.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.widget.ItemIndexListener;

final class ImageScrollListener implements ItemIndexListener {
	
	final ActivityImage activity;
	
	ImageScrollListener(ActivityImage activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(int position) {
		if (activity.slideState == 1) {
			activity.pauseSlideshow();
		} else {
			if (activity.topBar.isShown()) {
				activity.hideControls();
			} else {
				activity.showControls();
			}
		}
		activity.cascadeView.selectItem(position, true);
	}

	@Override
	public final void onIndexChanged(int index) {
		activity.zoomedPosition = index;
	}
	
	@Override
	public final void onIndexSelected(int index) {
		activity.zoomedPosition = index;
	}

}
