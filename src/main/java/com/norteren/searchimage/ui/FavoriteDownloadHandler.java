/*
 * Clears one ImageRecord's checked flag when a message arrives. Messages are handled on the Looper
 * of the thread that constructed this handler.
 */
package com.norteren.searchimage.ui;

import android.os.Handler;
import android.os.Message;

import com.norteren.searchimage.model.ImageRecord;

final class FavoriteDownloadHandler extends Handler
{
	final ActivityImageFavorite activity;
	final ImageRecord item;

	FavoriteDownloadHandler(ActivityImageFavorite imageactivity, ImageRecord imagerecord)
	{
		activity = imageactivity;
		item = imagerecord;
	}

	/**
	 * Unchecks the bound record on any message, whatever its content.
	 */
	public final void handleMessage(Message message)
	{
		item.setChecked(false);
	}
}
