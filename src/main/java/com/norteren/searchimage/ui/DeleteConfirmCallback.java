/*
 * Runs when the user confirms deleting favorites. It removes the delete button's image, sets the
 * button's background to an animation resource and starts it at once, then has the grid begin its
 * delete animation.
 */
package com.norteren.searchimage.ui;

import android.graphics.drawable.AnimationDrawable;

import com.norteren.searchimage.image.ConfirmCallback;

final class DeleteConfirmCallback
    implements ConfirmCallback
{

    final ActivityFavorite favorite;

    DeleteConfirmCallback(ActivityFavorite activityfavorite)
    {
        favorite = activityfavorite;
    }

    @Override
    public final void onConfirm()
    {
        favorite.deleteButton.setImageBitmap(null);
        favorite.deleteButton.setBackgroundResource(0x7f040003);
        ((AnimationDrawable)favorite.deleteButton.getBackground()).start();
        favorite.cascadeView.startDeleting();
    }
}
