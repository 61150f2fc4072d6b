/*
 * Implements GuideFinishListener for the main activity, forwarding the finish event to
 * dismissGuide.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.adapter.GuideFinishListener;

final class MainRefreshListener
	implements GuideFinishListener
{
	final ActivityMain activity;

	MainRefreshListener(ActivityMain mainactivity)
	{
		activity = mainactivity;
	}

	public final void onGuideFinished()
	{
		// Finishing the guide hides it.
		activity.dismissGuide();
	}
}
