package com.norteren.searchimage.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * 大图的手势：单击和缩放通过所在CustomViewPager的ItemIndexListener通知，位置取自页面根视图的标签；
 * 双击在适合宽度和最小之间切换。
 */
final class FrameGestureListener extends GestureDetector.SimpleOnGestureListener {

	final ImageViewTouchUseFrame view;

	FrameGestureListener(ImageViewTouchUseFrame view) {
		this.view = view;
	}

	// 所在pager的监听器，不在CustomViewPager中时为null
	private ItemIndexListener listener() {
		View page = view;
		ViewParent parent = view.getParent();
		while (parent instanceof View && !(parent instanceof CustomViewPager)) {
			page = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof CustomViewPager && page.getTag() instanceof Integer) {
			return ((CustomViewPager) parent).getListener();
		}
		return null;
	}

	private int position() {
		View page = view;
		while (page.getParent() instanceof View && !(page.getParent() instanceof CustomViewPager)) {
			page = (View) page.getParent();
		}
		return (Integer) page.getTag();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A touch on a page left zoomed marks it, so it is fitted again once another page shows
		if (view.state != 1 && listener() != null) {
			listener().onIndexChanged(position());
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (listener() != null) {
			listener().onItemClick(position());
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		view.toggleFitState();
		if (listener() != null) {
			listener().onIndexSelected(position());
		}
		return true;
	}
}
