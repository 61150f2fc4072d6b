package com.norteren.searchimage.ui;

/**
 * Hides the topBar once its slide-out animation has ended.
 */
final class TopBarHideListener extends SplashAnimationListener {

	TopBarHideListener(ActivityImageFavorite activity) {
		super(activity.topBar);
	}
}
