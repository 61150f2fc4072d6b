/*
 * Handles a page change in the favourites pager. It updates the position title, refits the
 * previously zoomed page, and marks the image as shown or posts a progress dialog until it
 * arrives. With an SD card it then queues nearby images for download.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.widget.ImageViewTouchUseFrame;

final class FavoritePageListener
	implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	final ActivityImageFavorite activity;

	FavoritePageListener(ActivityImageFavorite imageactivity)
	{
		activity = imageactivity;
	}

	public final void onPageScrollStateChanged(int i)
	{
	}

	public final void onPageScrolled(int i, float f, int j)
	{
	}

	public final void onPageSelected(int i)
	{
		activity.titleView.setText((i + 1) + "/" + activity.records.size());
		// A zoomedPosition of -1 means no page is zoomed. A zoomed page other than the new one is
		// refit to width if its view is still attached, and the marker is cleared either way.
		if ((activity.zoomedPosition != -1) && (activity.zoomedPosition != i))
		{
			if (activity.viewPager.findViewWithTag(activity.zoomedPosition) != null)
			{
				((ImageViewTouchUseFrame)activity.viewPager.findViewWithTag(activity.zoomedPosition).findViewById(R.id.item_iv_image_detail)).fitToWidth();
			}
			activity.zoomedPosition = -1;
		}
		// Pages are found by their position tag, so the selected page's view must already be
		// attached to the pager.
		ImageViewTouchUseFrame viewtouchimage = (ImageViewTouchUseFrame)activity.viewPager.findViewWithTag(i).findViewById(R.id.item_iv_image_detail);
		// The has-image tag may be missing, and a missing tag counts as false.
		if ((viewtouchimage.getTag(R.id.tag_key_has_image) != null) && ((Boolean)viewtouchimage.getTag(R.id.tag_key_has_image)))
		{
			activity.imageShown = true;
			UiHelper.dismissProgressDialog();
		} else
		{
			activity.imageShown = false;
			// In this branch imageShown stays false until FavoriteContentListener sees the current
			// record's URL arrive.
			activity.runOnUiThread(new PageSelectRunnable(this));
		}
		if (AppConfig.sdCardAvailable)
		{
			// Only with sdCardAvailable: preloads offsets 2 to 4 on each side, which can be negative
			// or past the end.
			for (int j = 2; j < 5; j++)
			{
				activity.downloadImage(i + j);
				activity.downloadImage(i - j);
			}

		}
	}
}
