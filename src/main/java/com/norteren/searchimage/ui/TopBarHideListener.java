package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the topBar once its slide-out animation has ended.
 */
final class TopBarHideListener implements Animation.AnimationListener {

	final ActivityImageFavorite activity;

	TopBarHideListener(ActivityImageFavorite activity) {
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
		activity.topBar.setVisibility(View.GONE);
	}
}
