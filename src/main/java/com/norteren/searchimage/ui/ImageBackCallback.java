/*
 * Guide listener that hides the image activity's prompt once the guide reports that it has
 * finished.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.adapter.GuideFinishListener;

final class ImageBackCallback
    implements GuideFinishListener
{

    final ActivityImage activity;

    ImageBackCallback(ActivityImage activityimage)
    {
        activity = activityimage;
    }

    @Override
    public final void onGuideFinished()
    {
        activity.hidePrompt();
    }
}
