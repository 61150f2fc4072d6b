package com.norteren.searchimage.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The gesture listener of the horizontal view
 * 
 */
final class HorizontalGestureListener implements GestureDetector.OnGestureListener {

	final CascadeHorizontalView view;

	HorizontalGestureListener(CascadeHorizontalView view) {
		this.view = view;
	}

	/**
	 * Handle the touch event of the screen
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// State 2 is set only by onDown when it stops a running fling. The tap that ends that
		// gesture only resets the state, so it does not also select an item.
		if (view.state == 2) {
			// The tap that stopped a fling is consumed
			view.state = 1;
			return true;
		} else {
			// Touch x is in view coordinates. Adding getScrollX turns it into content coordinates,
			// which item lookup uses.
			HorizontalItem selectedItem = view.findItemAt((int) e.getX()
					+ view.getScrollX(), (int) e.getY());
			if (selectedItem != null) {
				view.invalidate();
				// The selection runs one tap timeout later, after the invalidate above.
				view.handler.postDelayed(new HorizontalTapRunnable(this,
						selectedItem), ViewConfiguration.getTapTimeout());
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
		view.clearTasks();
		// Past either edge the drag distance is halved, so overscroll moves at half the finger
		// speed.
		if (view.getScrollX() <= 0 && distanceX < 0) {
			// Pulled past the left edge
			distanceX = distanceX / 2;
			view.state = 3;
		} else if (view.getScrollX() + view.itemWidth >= view.totalWidth
				&& distanceX > 0) {
			// Pulled past the right edge
			distanceX = distanceX / 2;
			view.state = 4;
		}
		view.scrollBy((int) distanceX, 0);
		if (view.listener != null) {
			view.listener.onScroll();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		view.state = 6;
		view.clearTasks();
		int scrollX = view.getScrollX();
		// The velocity is negated because scrolling moves the opposite way to the finger, then
		// scaled to two thirds. For example, -1500 px/s becomes 1000.
		int velocity = (int) -velocityX * 2 / 3;
		view.scroller.fling(scrollX, 0, velocity, 0, 0, view.totalWidth, 0, 0);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		if (view.state == 6) { // Already flinging
			view.scroller.forceFinished(true);
			view.state = 2;
		}
		// onDown must return true or the detector sends no further events for this gesture.
		return true;
	}

}
