/*
 * ListView that hands drawing to an ExpandHelper while an expand animation runs. Between
 * beginExpand and endExpand, touch input is ignored so scrolling cannot disturb the animation.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.norteren.searchimage.animation.ExpandHelper;
import com.norteren.searchimage.animation.ExpandListener;

/**
 * 支持展开动画的ListView
 *
 */
public class ExpandableListView extends ListView {
	private ExpandHelper expandHelper = new ExpandHelper(this);
	private boolean touchEnabled = true;
	
	public ExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// When the helper reports that it drew the frame, the normal child drawing is skipped.
		if (!expandHelper.draw(canvas)) {
			super.dispatchDraw(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while disabled means the list does not handle the gesture at all.
		return touchEnabled ? super.onTouchEvent(ev) : false;
	}

	public final void beginExpand(int moveDistance, int originalHeight, int expandDistance) {
		touchEnabled = false;
		expandHelper.beginExpand(moveDistance, originalHeight, expandDistance);
	}
	public final void endExpand(int heightDistance, int widthDistance, int backward) {
		touchEnabled = true;
		expandHelper.endExpand(heightDistance, widthDistance, backward);
	}
	
	public final void setExpandListener(ExpandListener listener) {
		expandHelper.setExpandListener(listener);
	}

	public final boolean isExpanded() {
		return expandHelper.isExpanded();
	}
}
