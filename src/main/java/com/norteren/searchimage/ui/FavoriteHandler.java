/*
 * Handler for the favourites activity whose handleMessage ignores every message; posted Runnables
 * still run through dispatchMessage.
 */
package com.norteren.searchimage.ui;

import android.os.Handler;
import android.os.Message;

final class FavoriteHandler extends Handler
{
	final ActivityImageFavorite activity;

	FavoriteHandler(ActivityImageFavorite imageactivity)
	{
		activity = imageactivity;
	}

	public final void handleMessage(Message message)
	{
	}
}
