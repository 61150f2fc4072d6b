package com.norteren.searchimage.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 可横向拉过右边缘的容器。其中的ViewPager停在最后一页时继续向左拉，内容以一半速度移出，
 * 松手后弹回并调用一次onLoadMore（直到resetCallback）。每次按下调用onUserAction。
 * 没有设置监听器时只是一个普通的RelativeLayout。
 */
public class ViewParentHorizontal extends RelativeLayout {

	private final int scrollDuration = 300;

	private Scroller scroller;
	private ScrollEventListener listener;
	private boolean callbackEnabled = true;
	private int touchSlop;
	private int lastX;
	private int lastY;

	public ViewParentHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public final void setOnEdgeListener(ScrollEventListener listener) {
		this.listener = listener;
	}

	// 允许再次触发onLoadMore
	public final void resetCallback() {
		callbackEnabled = true;
	}

	// 弹回原位并允许再次触发
	public final void refresh() {
		resetCallback();
		springBack();
	}

	// 立即回到原位并允许再次触发
	public final void clear() {
		scroller.forceFinished(true);
		scrollTo(0, 0);
		resetCallback();
	}

	private void springBack() {
		scroller.forceFinished(true);
		scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, scrollDuration);
		postInvalidate();
	}

	// 第一个ViewPager子视图是否已在最后一页（没有页时也算）
	private boolean atLastPage() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ViewPager) {
				ViewPager pager = (ViewPager) child;
				return pager.getAdapter() != null
						&& pager.getCurrentItem() >= pager.getAdapter().getCount() - 1;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
			listener.onUserAction();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (listener == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) ev.getRawX();
			lastY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) ev.getRawX() - lastX;
			int dy = (int) ev.getRawY() - lastY;
			// 向左拉且以横向为主，并且已在最后一页
			if (dx < -touchSlop && Math.abs(dx) > Math.abs(dy) && atLastPage()) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (listener == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) ev.getRawX();
			lastY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) ev.getRawX();
			int scrollX = getScrollX() + (lastX - x) / 2;
			lastX = x;
			scrollTo(scrollX < 0 ? 0 : scrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (getScrollX() > 0) {
				springBack();
				if (callbackEnabled) {
					callbackEnabled = false;
					listener.onLoadMore();
				}
			}
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
