/*
 * Runs a tap timeout after a tap on an item: it asks the view's handler to redraw, then reports
 * the item's image through onItemSelected.
 */
package com.norteren.searchimage.widget;

/**
 * The process for touching the image.
 * 
 */
final class HorizontalTapRunnable implements Runnable {

	final HorizontalGestureListener listener;
	final HorizontalItem entry;

	HorizontalTapRunnable(HorizontalGestureListener listener,
			HorizontalItem entry) {
		this.listener = listener;
		this.entry = entry;
	}

	@Override
	public void run() {
		listener.view.handler.sendEmptyMessage(100001);

		if (listener.view.listener != null) {
			listener.view.listener.onItemSelected(entry.image);
		}
	}

}
