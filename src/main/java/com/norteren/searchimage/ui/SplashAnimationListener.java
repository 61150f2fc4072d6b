package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 启动图放大动画结束后隐藏启动图
 */
final class SplashAnimationListener implements Animation.AnimationListener {
	final ActivityMain activity;
	final View view;

	SplashAnimationListener(ActivityMain mainactivity, View splashView) {
		activity = mainactivity;
		view = splashView;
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
