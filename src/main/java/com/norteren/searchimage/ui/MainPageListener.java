package com.norteren.searchimage.ui;

import android.support.v4.view.ViewPager;

final class MainPageListener
	implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final ActivityMain activity;

	MainPageListener(ActivityMain mainactivity)
	{
		activity = mainactivity;
	}

	public final void onPageScrollStateChanged(int state)
	{
		// Reads pager's current page, not this listener's argument. The guide hides once
		// scrolling settles on its last page.
		if (state == ViewPager.SCROLL_STATE_IDLE && activity.pager.getCurrentItem() == -1 + activity.guideAdapter.getCount())
			activity.dismissGuide();
	}

	public final void onPageScrolled(int i, float f, int j)
	{
	}

	public final void onPageSelected(int i)
	{
	}
}
