/*
 * Timer callback that, when it fires on the timer's thread, posts a SplashAnimationRunnable to the
 * splash activity's UI thread so the view is animated there.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.Animation;

import java.util.TimerTask;

final class SplashAnimationTask extends TimerTask {
	final ActivitySplash splash;
	final View view;
	final Animation animation;

    SplashAnimationTask(ActivitySplash activitySplash, View layout, Animation animationInTask) {
		splash = activitySplash;
		view = layout;
		animation = animationInTask;
	}

	public final void run() {
		splash.runOnUiThread(new SplashAnimationRunnable(this));
	}
}
