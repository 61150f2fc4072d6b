/*
 * Watches the prompt pager, sized by GuidePagerAdapter, and hides the prompt once scrolling comes
 * to rest on its last page. Page selection and scroll offsets are ignored.
 */
package com.norteren.searchimage.ui;

import android.support.v4.view.ViewPager;
import com.norteren.searchimage.adapter.GuidePagerAdapter;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GuidePagerAdapter adapter;
	
	final ActivityImage activity;
	
	ImagePageChangeListener(ActivityImage activity, GuidePagerAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onPageSelected(int index) {
	}

	@Override
	public void onPageScrolled(int index, float offset, int count) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
        // Checking only at IDLE hides the prompt after a swipe settles, not while the finger is
        // still dragging.
        if (state == ViewPager.SCROLL_STATE_IDLE && activity.promptPager.getCurrentItem() == adapter.getCount() - 1)
        {
        	activity.hidePrompt();
        }
	}

}
