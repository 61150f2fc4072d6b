/*
 * Routes taps on the favourites viewer's buttons to activity actions. Back finishes the activity,
 * preview and wallpaper call cropImage with 1 and 2, play starts or resets the slideshow, and
 * share calls shareImage.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class FavoriteClickListener
	implements android.view.View.OnClickListener
{
	final ActivityImageFavorite activity;

	FavoriteClickListener(ActivityImageFavorite imageactivity)
	{
		activity = imageactivity;
	}

	/**
	 * Matches the clicked view by identity. Preview, wallpaper, play and share do nothing while records is
	 * empty.
	 */
	public final void onClick(View view)
	{
		if (view == activity.backButton)
			activity.finish();
		else
		if (view == activity.previewButton)
		{
			if (activity.records.size() > 0)
				activity.cropImage(1);
		} else
		if (view == activity.wallpaperButton)
		{
			if (activity.records.size() > 0)
				activity.cropImage(2);
		} else
		if (view == activity.playButton)
		{
			// In slideState 2 a tap on play starts the slideshow; in every other state it calls
			// resetSlideshow.
			if (activity.records.size() > 0)
				if (activity.slideState == 2)
					activity.startSlideshow();
				else
					activity.resetSlideshow();
		} else
		if (view == activity.shareButton && activity.records.size() > 0)
			activity.shareImage();
	}
}
