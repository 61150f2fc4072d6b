package com.norteren.searchimage.ui;

import com.norteren.searchimage.adapter.RefreshListener;

final class MainRefreshListener
	implements RefreshListener
{
	final ActivityMain activity;

	MainRefreshListener(ActivityMain mainactivity)
	{
		activity = mainactivity;
	}

	public final void onRefresh()
	{
		// Any refresh hides the guide.
		activity.dismissGuide();
	}
}
