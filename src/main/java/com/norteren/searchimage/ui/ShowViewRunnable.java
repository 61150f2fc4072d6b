package com.norteren.searchimage.ui;

import android.view.View;

/**
 * Attaches the given view as the grid header and the edit bar as its footer.
 */
final class ShowViewRunnable
    implements Runnable
{

    final View view;
    final ActivityFavorite favorite;

    ShowViewRunnable(ActivityFavorite activityfavorite, View view1)
    {
        favorite = activityfavorite;
        view = view1;
    }

    @Override
    public final void run()
    {
        favorite.cascadeView.setHeader(view);
        favorite.cascadeView.setFooter(favorite.editBar);
    }
}
