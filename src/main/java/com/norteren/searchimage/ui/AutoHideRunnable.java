/*
 * Sends an empty message with what 3 to the image activity's handler, so the work runs on that
 * handler's thread and not the caller's.
 */
package com.norteren.searchimage.ui;

final class AutoHideRunnable
    implements Runnable
{

    final ActivityImage activity;

    AutoHideRunnable(ActivityImage activityimage)
    {
        activity = activityimage;
    }

    @Override
    public final void run()
    {
        activity.handler.sendEmptyMessage(3);
    }
}
