/*
 * Watches the about screen's guide pager. When scrolling comes to rest on the adapter's last page,
 * it calls hideGuide. On each page selection it shows the activity's close button only on the page
 * before the last.
 */
package com.norteren.searchimage.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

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

	public final void onPageScrollStateChanged(int state)
	{
		// This reads the pager's current item rather than an argument. With a 5-page adapter the
		// guide hides only when scrolling is idle at index 4.
		if (state == ViewPager.SCROLL_STATE_IDLE && activity.viewPager.getCurrentItem() == -1 + adapter.getCount())
			activity.hideGuide();
	}

	public final void onPageScrolled(int i, float f, int j)
	{
	}

	public final void onPageSelected(int i)
	{
		// The close button appears only on the second-to-last page; with 5 pages that is index 3.
		if (i == -2 + adapter.getCount())
			activity.closeButton.setVisibility(View.VISIBLE);
		else
			activity.closeButton.setVisibility(View.GONE);
	}
}
