/*
 * Click listener that closes the ActivityAppAlian screen it was built with, whatever view was
 * clicked.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class BackClickListener
    implements android.view.View.OnClickListener
{

    final ActivityAppAlian activity;

    BackClickListener(ActivityAppAlian activityappalian)
    {
        activity = activityappalian;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
