package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the bottomBar once its slide-out animation has ended.
 */
final class BottomBarHideListener implements Animation.AnimationListener {

	final ActivityImageFavorite activity;

	BottomBarHideListener(ActivityImageFavorite activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.GONE);
	}
}
