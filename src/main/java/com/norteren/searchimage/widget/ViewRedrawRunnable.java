package com.norteren.searchimage.widget;

/**
 * 
 * The runnable for invalidate the horizontal view and refresh it.
 * 
 */
final class ViewRedrawRunnable implements Runnable {

	final CascadeHorizontalView view;

	ViewRedrawRunnable(CascadeHorizontalView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.invalidate();
	}

}
