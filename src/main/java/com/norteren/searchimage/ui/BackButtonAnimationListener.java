/*
 * GONE rather than INVISIBLE takes the back button out of the layout, so it takes no space and no
 * touches. Start and repeat events are ignored.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 返回按钮滑出动画结束时隐藏返回按钮
 */
final class BackButtonAnimationListener implements Animation.AnimationListener {
	final SearchFragment fragment;

	BackButtonAnimationListener(SearchFragment searchfragment) {
		fragment = searchfragment;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		fragment.backButton.setVisibility(View.GONE);
	}
}
