/*
 * Posted to run after the closing delete animation's total duration, it puts the normal delete
 * icon back as the button's image.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;

final class StopAnimationRunnable
    implements Runnable
{

    final FavoriteItemListener listener;

    StopAnimationRunnable(FavoriteItemListener favoriteitemlistener)
    {
        listener = favoriteitemlistener;
    }

    @Override
    public final void run()
    {
        listener.activity.deleteButton.setImageResource(R.drawable.btn_delete);
    }
}
