/*
 * Lays out one LinearLayout child, added at construction, and can draw a two-slice bitmap
 * animation over its children. Whenever snapshot is non-null, each frame draws srcTopRect moved
 * down by a fraction of topTravel and srcBottomRect moved by a fraction of bottomTravel. The
 * fraction comes from elapsed time over durationMs, shaped by an accelerate-decelerate curve.
 * postInvalidate keeps frames coming until the duration passes; startTime is 0 while idle and is
 * set on the first frame that has a snapshot.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 在子View之上绘制快照上下两半移动动画的布局
 */
public class BeautySubCategoryView extends RelativeLayout {
	
	private Bitmap snapshot;
	private Rect srcTopRect;
	private Rect srcBottomRect;
	private int topTravel;
	private int bottomTravel;
	private long durationMs;
	private Interpolator interpolator;
	private long startTime;
	private LinearLayout contentLayout;
	
	public BeautySubCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		snapshot = null;
		srcTopRect = new Rect();
		srcBottomRect = new Rect();
		topTravel = 0;
		bottomTravel = 0;
		// The animation lasts 500 ms.
		durationMs = 500;
		interpolator = new AccelerateDecelerateInterpolator();
		startTime = 0;
		initLayout();
	}

	public BeautySubCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		snapshot = null;
		srcTopRect = new Rect();
		srcBottomRect = new Rect();
		topTravel = 0;
		bottomTravel = 0;
		durationMs = 500;
		interpolator = new AccelerateDecelerateInterpolator();
		startTime = 0;
		initLayout();
	}
	
	private void initLayout() {
		contentLayout = new LinearLayout(getContext());
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(params);
		addView(contentLayout);
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The clock starts on the first frame drawn with a snapshot, not when the snapshot is set.
		if (snapshot != null && startTime == 0) {
			startTime = AnimationUtils.currentAnimationTimeMillis();
		}

		long allTime = AnimationUtils.currentAnimationTimeMillis();
		// 先让各个Child画出来，再画动画
		super.dispatchDraw(canvas);
		
		// Once the time is up, startTime goes back to 0, so the next frame with a snapshot starts
		// a fresh run; for example, 501 ms after start the slices are no longer drawn.
		if (snapshot == null || allTime - startTime > durationMs) {
			startTime = 0;
			return;
		}

		// progress is [0, 1]
		float progress = (float)(allTime - startTime) / (float)durationMs;
		float interpValue = interpolator.getInterpolation(progress);	
		Rect r = new Rect();
		// draw top half
		r.left = 0;
		r.right = getWidth();
		// The top slice starts at y 0 and moves down; with topTravel 200 and interpValue 0.5 it is
		// drawn from y 100.
		r.top = (int)(topTravel * interpValue);
		r.bottom = r.top + srcTopRect.height();
		canvas.drawBitmap(snapshot, srcTopRect, r, null);
		// draw bottom half
		r.top = srcBottomRect.top + (int)(interpValue * bottomTravel);
		r.bottom = r.top + srcBottomRect.height();
		canvas.drawBitmap(snapshot, srcBottomRect, r, null);
		// Schedules another frame, so the animation drives itself until the time check above ends
		// it.
		postInvalidate();
	}
}
