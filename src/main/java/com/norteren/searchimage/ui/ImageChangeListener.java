package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.receiver.ImageSetListener;

final class ImageChangeListener implements ImageSetListener {
	
	final ActivityImage activity;
	
	ImageChangeListener(ActivityImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onImageSet(String imgUrl)
	{
		UiHelper.dismissProgressDialog();
        // Reached when no list is loaded yet; the loading indicator is already hidden.
        if (activity.images == null || activity.images.size() == 0)	return;
        ImageRecord currentImg = (ImageRecord) activity.images.get(activity.imagePager.getCurrentItem());
        // Only the image currently in the pager, at either URL, starts auto-play. It starts only
        // once, while imageShown is false. The next slide follows 2.5 s later if slideState is 1.
        if ((imgUrl.equals(currentImg.getUrl()) || imgUrl.equals(currentImg.getLargeUrl())) && !activity.imageShown)
        {
        	activity.imageShown = true;
        	activity.scheduleAutoHide();
			if (activity.slideState == 1)
			{
	            activity.handler.postDelayed(activity.autoPlayTask, 2500L);
			}
        }
	}

}
