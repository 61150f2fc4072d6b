package com.norteren.searchimage.ui;

import android.view.View;

/**
 * Sizes the grid from the given container and attaches the edit bar as its header.
 */
final class ShowViewRunnable
    implements Runnable
{

    final View view;
    final ActivityFavorite favorite;

    ShowViewRunnable(ActivityFavorite activityfavorite, View container)
    {
        favorite = activityfavorite;
        view = container;
    }

    @Override
    public final void run()
    {
        favorite.cascadeView.bindContainer(view);
        favorite.cascadeView.setHeaderView(favorite.editBar);
    }
}
