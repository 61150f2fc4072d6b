package com.norteren.searchimage.ui;

final class FavoriteRefreshRunnable
	implements Runnable
{
	final ActivityImageFavorite activity;

	FavoriteRefreshRunnable(ActivityImageFavorite imageactivity)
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
