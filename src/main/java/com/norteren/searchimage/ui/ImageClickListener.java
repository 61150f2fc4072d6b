/*
 * Dispatches clicks on the image viewer's buttons by comparing the clicked view with the
 * activity's back, original, info, favorite, play and share fields. Every click first calls
 * scheduleAutoHide, and a blocked action shows the image_loading toast instead.
 */
package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;

final class ImageClickListener implements View.OnClickListener {
	
final ActivityImage activity;
	
	ImageClickListener(final ActivityImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Runs for every click, including views that match no branch.
		activity.scheduleAutoHide();
        if (v == activity.backButton) {
                activity.exitWithResult();
        } else if (v == activity.originButton) {
                // Origin and info need a non-empty image list; otherwise a not-ready toast.
                if (activity.images.size() == 0) {
                        UiHelper.showToast(R.string.image_loading);
                } else {
                        ActivityImage.openOriginal(activity);
                }
        } else if (v == activity.infoToggle) {
                if (activity.images.size() == 0) {
                        UiHelper.showToast(R.string.image_loading);
                } else {
                        activity.toggleInfoPanel();
                }
        } else if (v == activity.favoriteButton) { 
                // Favorite, play and share are gated by imageShown, not by the list size.
                if (activity.imageShown == false) {
                        UiHelper.showToast(R.string.image_loading);
                } else {
                	// Favorites the record at the current position in images.
                	ActivityImage.addFavorite(activity, (ImageRecord) activity.images.get(activity.position));
                	
                }
        } else if (v == activity.playButton) {
                if (activity.imageShown == false) {
                        UiHelper.showToast(R.string.image_loading);
                } else if (activity.slideState == 2) {
                	// slideState 2 starts the slideshow; any other value calls pauseSlideshow.
                	ActivityImage.startSlideshow(activity);
                } else {
                	activity.pauseSlideshow();
                }
    	} else if (v == activity.shareButton) {
	            if (activity.imageShown == false) {
	                    UiHelper.showToast(R.string.image_loading);
	            } else {
	            	ActivityImage.openShare(activity);
	            }
    	}
	}
}
