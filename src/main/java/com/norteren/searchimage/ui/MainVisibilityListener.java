package com.norteren.searchimage.ui;

import com.norteren.searchimage.widget.LoadStateListener;

final class MainVisibilityListener
	implements LoadStateListener
{
	final ActivityMain activity;

	MainVisibilityListener(ActivityMain mainactivity)
	{
		activity = mainactivity;
	}

	/**
	 * 0 is VISIBLE and 4 is INVISIBLE: onHide shows loadingView, onShow hides it.
	 */
	public final void onHide()
	{
		activity.loadingView.setVisibility(0);
	}

	public final void onShow()
	{
		activity.loadingView.setVisibility(4);
	}
}
