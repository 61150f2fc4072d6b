/*
 * Touching the image while slideState is 1 pauses the slideshow. Returning false leaves the event
 * unconsumed, so the view and its own touch handling still receive it.
 */
package com.norteren.searchimage.ui;

import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener
    implements android.view.View.OnTouchListener
{

    final ActivityImage activity;

    ImageTouchListener(ActivityImage activityimage)
    {
        activity = activityimage;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if (activity.slideState == 1)
        {
            activity.pauseSlideshow();
        }
        return false;
    }
}
