package com.norteren.searchimage.ui;

import com.norteren.searchimage.adapter.GuidePagerAdapter;

final class AboutPageListener
	implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final ActivityAbout activity;
	final GuidePagerAdapter adapter;

	AboutPageListener(ActivityAbout aboutactivity, GuidePagerAdapter guidepageradapter)
	{
		activity = aboutactivity;
		adapter = guidepageradapter;
	}

	public final void onPageScrollStateChanged(int i)
	{
		// Hides the guide only once scrolling settles (state 0) on the last page.
		if (i == 0 && activity.viewPager.getCurrentItem() == -1 + adapter.getCount())
			activity.hideGuide();
	}

	public final void onPageScrolled(int i, float f, int j)
	{
	}

	public final void onPageSelected(int i)
	{
		// The close button appears only on the second-to-last page; with 5 pages that is index 3.
		// 8 is GONE.
		if (i == -2 + adapter.getCount())
			activity.closeButton.setVisibility(0);
		else
			activity.closeButton.setVisibility(8);
	}
}
