/*
 * Confirmation callback that finishes the main activity when the user confirms.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.ConfirmCallback;

final class MainFinishListener
	implements ConfirmCallback
{
	final ActivityMain activity;

	MainFinishListener(ActivityMain mainactivity)
	{
		activity = mainactivity;
	}

	public final void onConfirm()
	{
		activity.finish();
	}
}
