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
	 * 0 is VISIBLE and 4 is INVISIBLE: onHide shows the tab bar (guideView), onShow hides it.
	 */
	public final void onHide()
	{
		activity.guideView.setVisibility(View.VISIBLE);
	}

	public final void onShow()
	{
		activity.guideView.setVisibility(View.INVISIBLE);
	}
}
