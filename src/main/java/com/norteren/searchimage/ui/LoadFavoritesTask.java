/*
 * Reloads the favorites grid. onPreExecute hides the empty view, resets and clears the grid,
 * empties the old list and shows a progress dialog. The background step loads every record stored
 * under "image_favorite" into the activity's favorites field. onPostExecute then fills the grid
 * and enables the edit control. For an empty result it instead leaves edit mode, disables and
 * greys the edit control, and shows the empty-state view.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.image.UiHelper;

final class LoadFavoritesTask extends AsyncTask
{

    final ActivityFavorite activity;

    LoadFavoritesTask(ActivityFavorite activityfavorite)
    {
        activity = activityfavorite;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // The list is assigned on the worker thread and read in onPostExecute on the main thread.
        // The returned 0 is not used.
        activity.favorites = ImageRecord.loadAll("image_favorite");
        return Integer.valueOf(0);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        UiHelper.dismissProgressDialog();
        if (activity.favorites.size() > 0)
        {
            activity.cascadeView.setItems(activity.favorites);
            activity.editText.setEnabled(true);
            activity.editText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.black));
        } else
        {
            activity.exitEditMode();
            activity.editText.setEnabled(false);
            activity.editText.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray));
            activity.emptyIcon.setImageResource(R.drawable.tip_no_favorite);
            activity.emptyText.setText(R.string.tip_no_favorite);
            activity.emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        activity.emptyView.setVisibility(View.GONE);
        activity.cascadeView.resetColumns();
        activity.cascadeView.clearAll();
        if (activity.favorites != null)
        {
            activity.favorites.clear();
        }
        UiHelper.showProgressDialog(activity, null);
    }
}
