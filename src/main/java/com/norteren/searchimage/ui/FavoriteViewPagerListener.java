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

	public final void onIndexChanged(int i)
	{
		// Mode 2 leaves edit mode; any other mode enters it.
		if (activity.mode == 2)
			ActivityImageFavorite.leaveEditMode(activity);
		else
			activity.enterEditMode();
	}

	/**
	 * Reset and select both record the index as the zoomed page.
	 */
	public final void onIndexReset(int i)
	{
		activity.zoomedIndex = i;
	}

	public final void onIndexSelected(int i)
	{
		activity.zoomedIndex = i;
	}
}
