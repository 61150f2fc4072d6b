package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.receiver.ImageSetListener;

final class FavoriteContentListener
	implements ImageSetListener
{
	final ActivityImageFavorite activity;

	FavoriteContentListener(ActivityImageFavorite imageactivity)
	{
		activity = imageactivity;
	}

	public final void onImageSet(String imageUrl)
	{
		UiHelper.dismissProgressDialog();
		// imageUrl must be non-null. Only a match on the current record's normal or large URL marks it
		// ready, and only once. In slideState 1, slideRunnable then runs after 3 seconds.
		ImageRecord imagerecord = (ImageRecord)activity.records.get(activity.viewPager.getCurrentItem());
		if ((imageUrl.equals(imagerecord.getUrl()) || imageUrl.equals(imagerecord.getLargeUrl())) && !activity.imageShown)
		{
			activity.imageShown = true;
			if (activity.slideState == 1)
				activity.handler.postDelayed(activity.slideRunnable, 3000L);
		}
	}
}
