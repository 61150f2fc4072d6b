/*
 * Timer task that runs on the Timer's own thread. It passes the stored view and both animations to
 * PromptAnimationRunnable through runOnUiThread, so that all view work happens on the UI thread.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.Animation;

import java.util.TimerTask;

final class PromptTimerTask extends TimerTask
{
	final ActivityMain activity;
	final View view;
	final Animation inAnim;
	final Animation outAnim;

	PromptTimerTask(ActivityMain mainactivity, View promptView, Animation inAnimation, Animation outAnimation)
	{
		activity = mainactivity;
		view = promptView;
		inAnim = inAnimation;
		outAnim = outAnimation;
	}

	public final void run()
	{
		activity.runOnUiThread(new PromptAnimationRunnable(this));
	}
}
