package com.norteren.searchimage.ui;

final class MainUpdateRunnable
	implements Runnable
{
	final ActivityMain activity;

	MainUpdateRunnable(ActivityMain mainactivity)
	{
		activity = mainactivity;
	}

	public final void run()
	{
		// Lets initFragments be posted or scheduled.
		activity.initFragments();
	}
}
