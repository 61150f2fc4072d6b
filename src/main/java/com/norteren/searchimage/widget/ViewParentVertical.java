/*
 * Lets the list in its first child be pulled past its top or bottom, and shows a refresh header
 * above it while pulled down. onInterceptTouchEvent takes over a vertical drag only when that list
 * already sits at the matching edge. onTouchEvent then scrolls this layout by half the finger
 * travel and, on release, starts a Scroller that settles the offset. computeScroll applies each
 * Scroller step, places the header in the opened space and resets the header once the offset is
 * back at zero or above. Both touch methods read and update the raw coordinates in lastX and
 * lastY.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.DisplayUtils;
import com.norteren.searchimage.ui.BaseApplication;

public class ViewParentVertical extends LinearLayout {
	/**
	 * Scroller duration in milliseconds for the settle animation after release.
	 */
	private final int scrollDuration = 300;
	/**
	 * True from release until the Scroller finishes; while set, touches are not intercepted, so a
	 * new drag cannot start mid-animation.
	 */
	private boolean scrolling = false;

	private Scroller scroller;
	/**
	 * Raw screen coordinates of the previous event, updated by both touch methods so every delta
	 * covers one event.
	 */
	private int lastX;
	private int lastY;

	private ActionMarker refreshListener;
	private boolean refreshEnabled = true;

	private View headerView;

	private ImageView arrowImage;
	private ViewProgressBar progressBar;
	private TextView statusText;
	private TextView refreshTimeText;
	private RotateAnimation arrowAnimation;

	/**
	 * Pull distance at which the header counts as fully shown; reaching it arms the refresh, and a
	 * release beyond it settles there.
	 */
	private int headerHeight;
	/**
	 * Extra space added below the list's last item when deciding whether the list is scrolled to
	 * its end.
	 */
	private int footerHeight;
	/**
	 * Set on the first move past headerHeight so the hint, time and arrow animation run once per
	 * pull; computeScroll clears it when the header hides.
	 */
	private boolean armed;
	private boolean refreshing;

	public ViewParentVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(getContext());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (scrolling) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = (int) ev.getRawX();
			lastY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE: {
			int moveX = (int) (ev.getRawX() - lastX);
			lastX = (int) ev.getRawX();
			int moveY = (int) (ev.getRawY() - lastY);
			lastY = (int) ev.getRawY();
			// Only moves that are mostly vertical are judged here; mostly horizontal ones fall
			// through to the default handling.
			if (Math.abs(moveY) > Math.abs(moveX)) {
				if (getChildCount() > 0) {
					View view = getChildAt(0);
					if (view instanceof AbsListView) {
						AbsListView list = (AbsListView) view;
						if (list.getChildCount() > 0) {
							if (moveY > 0) {
								// pulled down
								if (list.getFirstVisiblePosition() == 0
										&& list.getChildAt(0).getTop()
												- list.getPaddingTop() >= 0) {
									// Intercepts only when item 0 is visible and its top sits at
									// or below the top padding, so the list cannot scroll further
									// up.
									return true;
								}
							} else if (moveY < 0) {
								// pulled up
								if (list.getLastVisiblePosition() == list
										.getCount() - 1) {
									int bottom = list.getChildAt(
											list.getChildCount() - 1)
											.getBottom();
									int end = list.getPaddingBottom() + bottom
											+ footerHeight;
									// Example: last item bottom 900, bottom padding 10 and
									// footerHeight 50 give end 960, so a 1000 px tall layout
									// intercepts.
									if (end <= getHeight()) {
										return true;
									}
								}
							}
						}
					}
				}
				// A vertical move while the list is not at an edge is left to the list.
				return false;
			}
		}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the finger travel is applied, which makes the pull resist; integer division
			// truncates, so a 3 px move scrolls 1 px and a 1 px move none. A finger moving down 40
			// px gives scrollBy(0, -20), and a negative scrollY means pulled down.
			scrollBy(0, (int) (lastY - ev.getRawY()) / 2);
			if (getScrollY() < 0 && headerView != null) {
				if (-getScrollY() >= headerHeight && !armed) {
					statusText.setText(R.string.refresh_release_hint);
					// show refresh time
					if (headerView.getTag() != null
							&& (Integer) headerView.getTag() == 1) {
						String updateTime = DisplayUtils
								.formatTime(BaseApplication
										.getContext()
										.getSharedPreferences("Search_Image", 0)
										.getLong(
												"refresh_time_group",
												0));
						refreshTimeText.setText(updateTime);
					} else {
						String updateTime = DisplayUtils
								.formatTime(BaseApplication
										.getContext()
										.getSharedPreferences("Search_Image", 0)
										.getLong(
												"refresh_time_beauty",
												0));
						refreshTimeText.setText(updateTime);
					}
					armed = true;
					arrowAnimation.setFillAfter(true);
					arrowImage.startAnimation(arrowAnimation);
				}
			}
			lastY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// pulled down
			if (getScrollY() < 0) {
				// Set before startScroll so interception stops at once.
				scrolling = true;
				int dy = -getScrollY();
				// Released beyond the header height, it settles with the header fully shown. At
				// scrollY -150 with headerHeight 100, dy is 50 and scrolling stops at -100;
				// otherwise it returns to 0.
				if (-getScrollY() >= headerHeight) {
					dy = -getScrollY() - headerHeight;
					// refreshEnabled is cleared, so later releases skip this branch unless it is
					// set true again; the arrow gives way to the progress bar.
					if (refreshListener != null && refreshEnabled) {
						refreshEnabled = false;
						refreshing = true;
						arrowImage.clearAnimation();
						arrowImage.setVisibility(View.GONE);
						progressBar.setVisibility(View.VISIBLE);
						statusText.setText(R.string.refresh_refreshing_hint);
						ActionMarker listener = refreshListener;
					}
				}
				scroller.startScroll(0, getScrollY(), 0, dy, scrollDuration);
			} else if (getScrollY() > 0) {
				// A pull up always animates back to an offset of 0.
				scrolling = true;
				scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
						scrollDuration);
				if (refreshListener != null && refreshEnabled) {
					refreshEnabled = false;
					ActionMarker listener = refreshListener;
				}
			}
			break;
		}
		postInvalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset is true while the animation runs; once it ends, scrolling is cleared
		// so drags can be intercepted again.
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
		} else {
			scrolling = false;
		}
		if (headerView != null) {
			if (getScrollY() < 0) {
				if (!headerView.isShown()) {
					headerView.setVisibility(View.VISIBLE);
				}
				// At scrollY -150 with headerHeight 100, the header gets top 50 and bottom 150.
				headerView.layout(getLeft(), -getScrollY() - headerHeight,
						getRight(), -getScrollY());
			} else if (headerView != null && headerView.isShown()) {
				// Runs only while the header is still shown: all pull state resets and the header
				// returns to its pull hint for the next pull.
				refreshing = false;
				armed = false;
				headerView.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				statusText.setText(R.string.refresh_pull_hint);
			}
		}
		// Invalidating schedules another draw, which calls computeScroll again.
		invalidate();
	}
}
