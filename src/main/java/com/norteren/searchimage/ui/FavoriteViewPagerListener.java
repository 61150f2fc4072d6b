package com.norteren.searchimage.ui;

import com.norteren.searchimage.widget.ItemIndexListener;

final class FavoriteViewPagerListener
	implements ItemIndexListener
{
	final ActivityImageFavorite activity;

	FavoriteViewPagerListener(ActivityImageFavorite imageactivity)
	{
		activity = imageactivity;
	}

	public final void onItemClick(int i)
	{
		// A tap toggles the bars when the slideshow is stopped (2) and stops it otherwise.
		if (activity.slideState == 2)
			activity.toggleBars();
		else
			activity.resetSlideshow();
	}

	/**
	 * Changed and select both record the index as the zoomed page.
	 */
	public final void onIndexChanged(int i)
	{
		activity.zoomedPosition = i;
	}

	public final void onIndexSelected(int i)
	{
		activity.zoomedPosition = i;
	}
}
