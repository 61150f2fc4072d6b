package com.norteren.searchimage.ui;

final class FavoriteNextSlideRunnable
	implements Runnable
{
	final ActivityImageFavorite activity;

	FavoriteNextSlideRunnable(ActivityImageFavorite imageactivity)
	{
		activity = imageactivity;
	}

	/**
	 * Lets showNextSlide be posted to a handler or thread.
	 */
	public final void run()
	{
		activity.showNextSlide();
	}
}
