/*
 * Custom progress indicator that inflates a large or a small layout and starts three rotating
 * image animations in it. Built from XML, it takes its style from attribute index 0 of MyAttrs and
 * falls back to 0, the large layout, when that attribute is absent. Built from code, it keeps the
 * field default of 1, the small layout. A style other than 0 or 1 inflates nothing and starts no
 * animation.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norteren.searchimage.R;
import com.norteren.searchimage.ui.BaseApplication;

/**
 * 自定义进度条，按风格加载不同的布局
 */
public class ViewProgressBar extends RelativeLayout {
	/**
	 * 界面风格
	 */
	private int style = 1;

	public ViewProgressBar(Context context) {
		super(context);
		setupAnimations();
	}

	public ViewProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MyAttrs);
		style = a.getInt(0, 0);
		// The TypedArray is recycled as soon as the value is read, as the framework requires.
		a.recycle();
		setupAnimations();
	}

	private void setupAnimations() {
		// Both branches differ only in the layout, so each layout must contain images with the ids
		// progressbar_1 to progressbar_3; a missing id yields null and a NullPointerException.
		if (style == 0) {
			LayoutInflater.from(getContext()).inflate(
					R.layout.widget_progressbar_large, this);
			// One linear interpolator is shared, so each rotation turns at a constant rate.
			LinearInterpolator lir = new LinearInterpolator();
			// The animations are loaded through the application context rather than this view's
			// context.
			Animation progressRotation1 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.progressbar_rotate);
			Animation progressRotation2 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.progressbar_reverse);
			Animation progressRotation3 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.progressbar_right);
			progressRotation1.setInterpolator(lir);
			progressRotation2.setInterpolator(lir);
			progressRotation3.setInterpolator(lir);
			((ImageView) findViewById(R.id.progressbar_2))
					.startAnimation(progressRotation2);
			((ImageView) findViewById(R.id.progressbar_3))
					.startAnimation(progressRotation3);
			findViewById(R.id.progressbar_1).startAnimation(progressRotation1);

		} else if (style == 1) {
			LayoutInflater.from(getContext()).inflate(
					R.layout.widget_progressbar_small, this);
			LinearInterpolator lir = new LinearInterpolator();
			Animation progressRotation1 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.progressbar_rotate);
			Animation progressRotation2 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.progressbar_reverse);
			Animation progressRotation3 = AnimationUtils.loadAnimation(
					BaseApplication.getContext(), R.anim.progressbar_right);
			progressRotation1.setInterpolator(lir);
			progressRotation2.setInterpolator(lir);
			progressRotation3.setInterpolator(lir);
			((ImageView) findViewById(R.id.progressbar_2))
					.startAnimation(progressRotation2);
			((ImageView) findViewById(R.id.progressbar_3))
					.startAnimation(progressRotation3);
			findViewById(R.id.progressbar_1).startAnimation(progressRotation1);
		}
	}
}
