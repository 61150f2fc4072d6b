package com.norteren.searchimage.ui;

import com.norteren.searchimage.adapter.RefreshListener;

/**
 * Hides the prompt on the image screen when an image-back event arrives.
 */
final class ImageBackCallback
    implements RefreshListener
{

    final ActivityImage activity;

    ImageBackCallback(ActivityImage activityimage)
    {
        activity = activityimage;
    }

    @Override
    public final void onRefresh()
    {
        activity.hidePrompt();
    }
}
