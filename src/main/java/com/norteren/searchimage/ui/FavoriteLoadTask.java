/*
 * Loads the saved favourite records off the UI thread while a progress dialog is shown. It then
 * binds the records to the pager and jumps to the record passed in the intent. doInBackground
 * replaces the activity's records list, and onPostExecute builds the pager adapter on the first
 * run or notifies the existing one.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;

import com.norteren.searchimage.adapter.BigImagePagerAdapter;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;

final class FavoriteLoadTask extends AsyncTask
{
	final ActivityImageFavorite activity;

	FavoriteLoadTask(ActivityImageFavorite imageactivity)
	{
		activity = imageactivity;
	}

	protected final Object doInBackground(Object aobj[])
	{
		// Replaces records off the UI thread. The returned 0 is ignored.
		activity.records = ImageRecord.loadAll("image_favorite");
		return 0;
	}

	protected final void onPostExecute(Object obj)
	{
		UiHelper.dismissProgressDialog();
		if (activity.favoriteAdapter == null)
		{
			activity.favoriteAdapter = new BigImagePagerAdapter(activity.records, activity.imageCache, true);
			activity.viewPager.setAdapter(activity.favoriteAdapter);
		} else
		{
			activity.favoriteAdapter.notifyDataSetChanged();
		}
		// getExtras() must be non-null here. If the image extra is absent, the pager keeps its
		// current page and the title is not set.
		ImageRecord imagerecord = (ImageRecord)activity.getIntent().getExtras().getSerializable(Constants.EXTRA_IMAGE);
		if (imagerecord != null)
		{
			for (int i = 0; i < activity.records.size(); i++)
			{
				// Records are matched by large key, and the first equal key wins. For example, a
				// match at index 2 of 5 selects page 2 and sets the title to 3/5.
				if (!imagerecord.getLargeKey().equals(((ImageRecord)activity.records.get(i)).getLargeKey()))
					continue;
				activity.viewPager.setCurrentItem(i);
				activity.titleView.setText((i + 1) + "/" + activity.records.size());
				break;
			}

		}
	}

	protected final void onPreExecute()
	{
		UiHelper.showProgressDialog(activity, null);
	}
}
