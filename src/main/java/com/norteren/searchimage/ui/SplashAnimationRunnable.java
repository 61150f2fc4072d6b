/*
 * Starts the task's animation on the task's view; SplashAnimationTask posts it to the UI thread.
 */
package com.norteren.searchimage.ui;

final class SplashAnimationRunnable implements Runnable {
    final SplashAnimationTask task;

    SplashAnimationRunnable(SplashAnimationTask splashAnimationTask) {
		task = splashAnimationTask;
	}

	public final void run() {
		task.view.startAnimation(task.animation);
	}
}
