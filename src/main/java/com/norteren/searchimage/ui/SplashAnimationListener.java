/*
 * Sets one stored view to GONE when its animation ends. The two-argument constructor keeps only
 * the view and delegates to the one-argument form, which TopBarHideListener and
 * BottomBarHideListener call directly.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后隐藏给定的View（启动图；收藏大图界面的上下栏）
 */
class SplashAnimationListener implements Animation.AnimationListener {
	final View view;

	SplashAnimationListener(ActivityMain mainactivity, View splashView) {
		this(splashView);
	}

	SplashAnimationListener(View view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}
}
