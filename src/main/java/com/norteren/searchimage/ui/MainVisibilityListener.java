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
	 * 0 is VISIBLE and 4 is INVISIBLE: onHide shows the tab bar (tabBar), onShow hides it.
	 */
	public final void onHide()
	{
		activity.tabBar.setVisibility(0);
	}

	public final void onShow()
	{
		activity.tabBar.setVisibility(4);
	}
}
