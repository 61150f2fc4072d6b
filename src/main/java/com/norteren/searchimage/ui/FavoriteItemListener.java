/*
 * Reacts to events from the favorites grid. In edit mode, check changes maintain the activity's
 * list of selected records. Outside edit mode, a tap opens the favorite image viewer for a result.
 * When the grid's delete animation ends, the selected items are deleted, the button plays its
 * closing animation, and a posted runnable restores the button icon after that animation's total
 * length. Scroll start and scroll end both re-enable the grid's snap callback.
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.DeleteCallback;

final class FavoriteItemListener
    implements DeleteCallback
{

    final ActivityFavorite activity;

    FavoriteItemListener(ActivityFavorite activityfavorite)
    {
        activity = activityfavorite;
    }

    @Override
    public final void onItemChecked(ImageRecord imagerecord, boolean checked)
    {
        if (activity.cascadeView.isEditMode())
        {
            // A record is added only when it is checked and not yet in the list. Every other case
            // goes to remove, which leaves the list unchanged if the record is absent.
            if (checked && !activity.selectedFavorites.contains(imagerecord))
            {
                activity.selectedFavorites.add(imagerecord);
                return;
            } else
            {
                activity.selectedFavorites.remove(imagerecord);
                return;
            }
        }
        // Outside edit mode, an image opens only while canOpenImage is true. Request code 7 matches
        // source 7.
        if (activity.canOpenImage)
        {
            ActivityFavorite.clearCanOpenImage(activity);
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.EXTRA_SOURCE, 7);
            bundle.putSerializable(Constants.EXTRA_IMAGE, imagerecord);
            Intent intent = new Intent(activity, ActivityImageFavorite.class);
            intent.putExtras(bundle);
            // The viewer's result returns to the activity's onActivityResult with request code 7.
            activity.startActivityForResult(intent, 7);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final void onDeleteAnimationEnd()
    {
        // The selected items are deleted first; after that the button's background switches to the
        // closing animation.
        ActivityFavorite.deleteSelected(activity);
        activity.deleteButton.setBackgroundResource(R.anim.favorite_delete_close_anim);
        AnimationDrawable animationdrawable = (AnimationDrawable)activity.deleteButton.getBackground();
        animationdrawable.start();
        // Restore the icon once the whole animation has played
        int totalDuration = 0;
        // Sums each frame's duration. For example, frames of 100, 100 and 200 ms give 400 ms
        // before the icon comes back.
        for (int j = 0; j < animationdrawable.getNumberOfFrames(); j++)
        {
            totalDuration += animationdrawable.getDuration(j);
        }

        activity.deleteButton.postDelayed(new StopAnimationRunnable(this), totalDuration);
    }

    @Override
    public final void onScrollEnd()
    {
        activity.cascadeView.enableSnapCallback();
    }

    @Override
    public final void onScrollStart()
    {
        activity.cascadeView.enableSnapCallback();
    }
}
