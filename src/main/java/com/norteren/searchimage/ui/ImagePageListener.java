/*
 * Keeps the image viewer in step with the pager. On each page selection it records the position,
 * syncs the grid selection and may trigger loading of the next group or page. It also closes an
 * open info panel, refreshes the favorite state, fits a previously zoomed page back to width and
 * decides whether the new page's image is already shown. When external storage is available it
 * preloads nearby images. While slideState is 2, any scrolling reschedules the auto-hide.
 */
package com.norteren.searchimage.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.widget.ImageViewTouchUseFrame;

final class ImagePageListener
    implements ViewPager.OnPageChangeListener
{

    final ActivityImage activity;

    ImagePageListener(ActivityImage activityimage)
    {
        activity = activityimage;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
        if (activity.slideState == 2)
        {
            activity.scheduleAutoHide();
        }
    }

    @Override
    public final void onPageSelected(int position)
    {
        activity.position = position;
        activity.cascadeView.selectItem(activity.position, true);
        // Source type 1 browses grouped images. Here location[0] keys groupImages and location[1] is the
        // position within that group.
        if (activity.sourceType == 1)
        {
            int location[] = ActivityImage.updateGroupTitle(activity);
            // Reached the last image of the current group
            if (location[1] == activity.groupImages.get(Integer.valueOf(location[0])).size() - 1 && location[0] == activity.groupPosition)
            {
                // At the end of the last group in the category, more is loaded only when hasMore
                // is 0. At the end of any earlier group, the user is asked first, unless the
                // "show_load_next_group" preference has been turned off; in that case the next
                // group loads directly.
                if (activity.groupPosition == AppConfig.categoryImages.get(activity.groupKey).size() - 1)
                {
                    if (activity.hasMore == 0)
                    {
                        ActivityImage.loadMore(activity);
                    }
                } else
                if (activity.getSharedPreferences("Search_Image", 0).getBoolean("show_load_next_group", true))
                {
                    // Confirming this dialog loads more and also stores the preference as false,
                    // so later group ends load without asking.
                    UiHelper.createHtmlDialog(activity, activity.getString(R.string.image_tip_load_more_group), new NextGroupCallback(this)).show();
                } else
                {
                    ActivityImage.loadMore(activity);
                }
            }
        }
        if (activity.infoPanel.isShown())
        {
            activity.toggleInfoPanel();
        }
        ActivityImage.refreshFavoriteState(activity);
        // The page tagged zoomedPosition is fitted back to width once a different page is selected,
        // and then the marker is reset to -1.
        if (activity.zoomedPosition != -1 && activity.zoomedPosition != position)
        {
            // findViewWithTag returns null when the pager no longer holds that page. The fit is
            // then skipped, but the marker is still reset below.
            if (activity.imagePager.findViewWithTag(Integer.valueOf(activity.zoomedPosition)) != null)
            {
                ((ImageViewTouchUseFrame)activity.imagePager.findViewWithTag(Integer.valueOf(activity.zoomedPosition)).findViewById(R.id.item_iv_image_detail)).fitToWidth();
            }
            activity.zoomedPosition = -1;
        }
        // Pages are found by their Integer position tag. The image view and the tip view both come
        // from the selected page's view.
        ImageViewTouchUseFrame viewtouchimage = (ImageViewTouchUseFrame)activity.imagePager.findViewWithTag(Integer.valueOf(position)).findViewById(R.id.item_iv_image_detail);
        View view = activity.imagePager.findViewWithTag(Integer.valueOf(position)).findViewById(R.id.item_tip);
        // A missing or false tag clears imageShown and hands the view to ShownCheckTask. A true
        // tag hides the view and the progress instead.
        if (viewtouchimage.getTag(R.id.tag_key_has_image) == null || !((Boolean)viewtouchimage.getTag(R.id.tag_key_has_image)).booleanValue())
        {
            activity.imageShown = false;
            activity.runOnUiThread(new ShownCheckTask(this, view));
        } else
        {
            activity.imageShown = true;
            view.setVisibility(View.GONE);
            UiHelper.dismissProgressDialog();
        }
        if (AppConfig.sdCardAvailable)
        {
            // Preloads pages two to four steps away on both sides. For example, at position 10 it
            // requests 12, 8, 13, 7, 14 and 6. Positions outside the list are passed as they are,
            // such as negative ones near the start.
            for (int j = 2; j < 5; j++)
            {
                ActivityImage.preloadImage(activity, position + j);
                ActivityImage.preloadImage(activity, position - j);
            }

        }
    }
}
