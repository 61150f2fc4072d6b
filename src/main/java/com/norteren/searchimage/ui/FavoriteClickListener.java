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
	 * Matches the clicked view by identity. Share, edit and delete do nothing while favorites is
	 * empty.
	 */
	public final void onClick(View view)
	{
		if (view == activity.backButton)
			activity.finish();
		else
		if (view == activity.sinaButton)
		{
			if (activity.favorites.size() > 0)
				ActivityImageFavorite.shareTo(activity, 1);
		} else
		if (view == activity.tencentButton)
		{
			if (activity.favorites.size() > 0)
				ActivityImageFavorite.shareTo(activity, 2);
		} else
		if (view == activity.editButton)
		{
			if (activity.favorites.size() > 0)
				if (activity.mode == 2)
					ActivityImageFavorite.exitEditMode(activity);
				else
					activity.enterEditMode();
		} else
		if (view == activity.deleteButton && activity.favorites.size() > 0)
			ActivityImageFavorite.deleteSelected(activity);
	}
}
