package com.norteren.searchimage.ui;

/**
 * Hides the bottomBar once its slide-out animation has ended.
 */
final class BottomBarHideListener extends SplashAnimationListener {

	BottomBarHideListener(ActivityImageFavorite activity) {
		super(activity.bottomBar);
	}
}
