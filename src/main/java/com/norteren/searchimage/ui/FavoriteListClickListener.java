/*
 * Each branch returns after it acts, so at most one action runs per click, and a view matching
 * none of the four fields is ignored. Delete and edit go through static ActivityFavorite helpers
 * that take the activity, while cancel calls an instance method.
 */
package com.norteren.searchimage.ui;

import android.view.View;

/**
 * Favorites screen clicks: back, delete, edit and cancel, matched by view identity.
 */
final class FavoriteListClickListener
    implements android.view.View.OnClickListener
{

    final ActivityFavorite activity;

    FavoriteListClickListener(ActivityFavorite activityfavorite)
    {
        activity = activityfavorite;
    }

    @Override
    public final void onClick(View view)
    {
        if (view == activity.backButton)
        {
            activity.finish();
            return;
        }
        if (view == activity.deleteButton)
        {
            ActivityFavorite.deleteSelected(activity);
            return;
        }
        if (view == activity.editText)
        {
            ActivityFavorite.enterEditMode(activity);
            return;
        }
        if (view == activity.cancelButton)
        {
            activity.exitEditMode();
        }
    }
}
