package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.widget.KeyboardListener;

final class MainVisibilityListener
	implements KeyboardListener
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
		activity.tabBar.setVisibility(View.VISIBLE);
	}

	public final void onShow()
	{
		activity.tabBar.setVisibility(View.INVISIBLE);
	}
}
