package com.norteren.searchimage.ui;

final class ImageRefreshRunnable implements Runnable {
	
	final ActivityImage activity;
	
	ImageRefreshRunnable(final ActivityImage pActivityImage) {
		super();
		this.activity = pActivityImage;
	}

	/**
	 * Wraps showNextSlide so it can be posted as a Runnable.
	 */
	@Override
	public final void run() {
		ActivityImage.showNextSlide(activity);
	}
}
