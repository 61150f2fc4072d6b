/*
 * Turns detector callbacks into panning, pull-to-refresh and load-more feedback, taps and flings
 * for the cascade view, whose fields it reads and writes directly. Each callback sets view.state:
 * onFling sets 6, onDown seeing 6 stops the scroller and sets 2, and the next tap or long press
 * then only resets it to 1 instead of acting on an item. onScroll pans the view and slides the
 * header and footer views along with it. onDown outlines the pressed item through drawRect, which
 * the other callbacks clear.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.DisplayUtils;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.ui.BaseApplication;

/**
 * The gesture listener of the cascade view. It handles taps, scrolling with
 * the pull header and footer, and flinging.
 * 
 */
final class CascadeGestureListener implements GestureDetector.OnGestureListener {

	final CascadeView view;

	CascadeGestureListener(CascadeView view) {
		this.view = view;
	}
	
	/**
	 * Handle the touch event of the screen
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		view.drawRect.setEmpty();
		view.invalidate();
		if (view.state == 2) {
			// The tap that stopped a fling is consumed
			view.state = 1;
			return true;
		} else {
			// Touch y is in screen space; adding getScrollY converts it to content coordinates,
			// which item bounds use.
			CascadeItem selectedItem = CascadeView.findItemAt(view, (int) e.getX(),
					(int) e.getY() + view.getScrollY());
			// Handle the click event
			if (selectedItem != null && view.listener != null) {
				view.listener.onItemSelected(selectedItem.image);
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		;
	}

	/**
	 * Handle the touch event of the screen
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		view.state = 5;
		view.cancelTasks();
		view.drawRect.setEmpty();
		view.invalidate();
		// Overscroll moves half as far as the finger, and the (int) cast below truncates, so a 3px
		// drag past the top becomes 1px.
		if (view.getScrollY() < 0 && distanceY < 0) {
			// Pulled down at the top
			distanceY = distanceY / 2;
			view.state = 3;
			// Update the refresh header
			if (view.headerLayout != null) {
				// Without a stored text, the header shows the time saved in preferences, or 0 when
				// none was saved.
				if (view.lastRefreshText == null) {
					Context c = BaseApplication.getContext();
					SharedPreferences preferences = c.getSharedPreferences(
							"Search_Image", Context.MODE_PRIVATE);
					long time = preferences.getLong("refresh_time_hot", 0);
					view.headerTime.setText(DisplayUtils.formatTime(time));
				} else {
					view.headerTime.setText(view.lastRefreshText);
				}

				if (view.headerLayout.getTop() >= view.headerSize
						&& !view.headerReleased) {
					CascadeView.markHeaderReleased(view);
					view.headerText.setText(R.string.common_release_to_refresh);

					view.arrowAnimation.setFillAfter(true);
					view.arrowImage.startAnimation(view.arrowAnimation);
				}
			}
		} else if (view.getScrollY() + view.visibleHeight > view.totalHeight
				&& distanceY > 0) {
			// Pulled up at the bottom
			distanceY = distanceY / 2;
			view.state = 4;
			// Load-more arms once the overscroll past totalHeight reaches footerHeight while
			// refreshState is 0; with visibleHeight 800, totalHeight 1000 and footerHeight 60,
			// scrollY must reach 260.
			if (view.getScrollY() + view.visibleHeight - view.totalHeight >= view.footerHeight
					&& view.refreshState == 0) {
				CascadeView.markLoadingMore(view);
				view.footerText.setText(R.string.common_release_to_refresh);
			}
		} else {
			if (view.listener != null) {
				CascadeCallback callback = view.listener;
			}
		}
		view.scrollBy(0, (int) distanceY);

		if (view.topView != null && view.getScrollY() >= 0) {
			// The header's bottom edge moves opposite to distanceY and is clamped to
			// 0..headerSize; with headerSize 80, bottom 70 and distanceY -20 it would be 90,
			// clamped to 80.
			int top = (int) (view.topView.getBottom() - distanceY);
			if (top < 0) {
				top = 0;
			} else if (top >= view.headerSize) {
				top = view.headerSize;
			}
			view.topView.layout(view.topView.getLeft(), top - view.headerSize,
					view.topView.getRight(), top);
		}
		if (view.bottomView != null) {
			if (distanceY < 0 && !view.bottomView.isShown()) {
				view.bottomView.setVisibility(View.VISIBLE);
			}
			// The footer's top is clamped between visibleHeight - footerSize, fully shown, and
			// visibleHeight, where it is hidden.
			int top = (int) (view.bottomView.getTop() + distanceY);
			if (top > view.visibleHeight) {
				top = view.visibleHeight;
				if (view.bottomView.isShown()) {
					view.bottomView.setVisibility(View.INVISIBLE);
				}
			} else if (top < view.visibleHeight - view.footerSize) {
				top = view.visibleHeight - view.footerSize;
			}

			view.bottomView.layout(view.bottomView.getLeft(), top,
					view.bottomView.getRight(), top + view.footerSize);
			// Darken the background as the footer comes in
			int alpha = (int) ((1.0f - (view.visibleHeight - top) * 1.0f
					/ view.footerSize) * 255.0f);
			// alpha is 255 with the footer hidden and 0 with it fully in; footerSize 100 and top
			// 50 above visibleHeight gives 127.
			int color = Color.argb(alpha, 0, 0, 0);
			view.setBackgroundColor(color);
			if (view.footerText != null) {
				view.footerText.setTextColor(Color.argb(255, alpha, alpha,
						alpha));
			}
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.drawRect.setEmpty();
		view.invalidate();
		if (view.state == 2)
			view.state = 1;
		else {
			CascadeItem selectedItem = CascadeView.findItemAt(view, (int) e.getX(),
					(int) e.getY() + view.getScrollY());
			// Long presses trigger no action
			if (selectedItem != null && view.listener != null) {
				CascadeCallback callback = view.listener;
				ImageRecord image = selectedItem.image;
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		view.state = 6;
		view.cancelTasks();
		int scrollY = view.getScrollY();
		// The cast applies before the multiply: velocityY 900 gives -600, two thirds of the speed
		// with the sign flipped, and the fling y stays within 0..totalHeight.
		int velocity = (int) -velocityY * 2 / 3;
		view.scroller.fling(0, scrollY, 0, velocity, 0, 0, 0, view.totalHeight);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (view.state == 6) { // Already flinging
			view.scroller.forceFinished(true);
			view.state = 2;
		} else {
			CascadeItem item = CascadeView.findItemAt(view, (int) e.getX(),
					(int) e.getY() + view.getScrollY());
			if (item != null) {
				view.drawRect.set(item.bounds);
				view.invalidate();
			}
		}
		return true;
	}

}
