package com.norteren.searchimage.widget;

/**
 * 
 * The runnable for invalidate the view and refresh it.
 *
 */
final class TextInvalidateRunnable implements Runnable {

	final CascadeViewWithText view;

	TextInvalidateRunnable(CascadeViewWithText view) {
		this.view = view;
	}

	@Override
	public void run() {
		// This only redraws; whoever posts it decides thread and timing.
		view.invalidate();
	}

}
