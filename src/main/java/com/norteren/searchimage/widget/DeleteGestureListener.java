/*
 * Handles gestures for the deletable cascade view. A tap toggles an item's selected flag; in edit
 * mode it also updates the selection manager's list, adding only when absent so the list gets no
 * duplicates, then reports through onItemChecked. Scrolling and flinging use the same state codes
 * and overscroll halving as the cascade listener, with the header clamped to 0..headerHeight and
 * the footer sliding up from viewHeight + rowGap. onDown outlines the pressed item through
 * placeholderRect until a tap, scroll or long press clears it.
 */
package com.norteren.searchimage.widget;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.searchimage.model.ImageRecord;

final class DeleteGestureListener implements GestureDetector.OnGestureListener {

	final CascadeViewCanDelete view;

	DeleteGestureListener(CascadeViewCanDelete view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		view.placeholderRect.setEmpty();
		view.invalidate();
		if (view.state == 2) {
			// The tap that stopped a fling is consumed
			view.state = 1;
			return true;
		} else {
			// Touch y plus getScrollY gives content coordinates, the space the item bounds use.
			SelectableItem selectedItem = view.findItemAt((int) e.getX(),
					(int) e.getY() + view.getScrollY());
			// Handle the click event
			if (selectedItem != null) {
				// The flag toggles even outside edit mode; only in edit mode does the manager's
				// list change.
				selectedItem.selected = !selectedItem.selected;
				if (view.editMode) {
					if (selectedItem.selected) {
						if (!view.selectionManager.getItems().contains(
								selectedItem)) {
							view.selectionManager.addItem(selectedItem);
						}
					} else {
						view.selectionManager.removeItem(selectedItem);
					}
				}
				view.postInvalidate();
				if (view.listener != null) {
					view.listener.onItemChecked(selectedItem.image,
							selectedItem.selected);
				}
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		view.state = 5;
		view.cancelLoading();
		view.placeholderRect.setEmpty();
		view.invalidate();
		if (view.getScrollY() < 0 && distanceY < 0) {
			// Pulled down at the top
			distanceY = distanceY / 2;
			view.state = 3;
		} else if (view.getScrollY() + view.viewHeight > view.contentHeight
				&& distanceY > 0) {
			// Pulled up at the bottom
			distanceY = distanceY / 2;
			view.state = 4;
		} else {
			if (view.listener != null) {
				DeleteCallback callback = view.listener;
			}
		}
		view.scrollBy(0, (int) distanceY);
		// Scroll the header and footer view
		if (view.headerView != null && view.getScrollY() >= 0) {
			int top = (int) (view.headerView.getBottom() - distanceY);
			if (top < 0) {
				top = 0;
			} else if (top >= view.headerHeight) {
				top = view.headerHeight;
			}
			view.headerView.layout(view.headerView.getLeft(),
					top - view.headerHeight, view.headerView.getRight(), top);
		}
		if (view.footerView != null) {
			if (distanceY < 0 && !view.footerView.isShown()) {
				view.footerView.setVisibility(View.VISIBLE);
			}
			int top = (int) (view.footerView.getTop() + distanceY);
			if (top > view.viewHeight + view.rowGap) {
				top = view.viewHeight + view.rowGap;
				if (view.footerView.isShown()) {
					view.footerView.setVisibility(View.INVISIBLE);
				}
			} else if (top < view.viewHeight + view.rowGap
					- view.footerView.getHeight()) {
				// Clamped so the footer never rises above its full height over viewHeight +
				// rowGap.
				top = view.viewHeight + view.rowGap - view.footerView.getHeight();
			}
			view.footerView.layout(view.footerView.getLeft(), top,
					view.footerView.getRight(), top + view.footerView.getHeight());
			// Darken the background as the footer comes in
			int alpha = (int) ((1.0f - (view.viewHeight - top) * 1.0f
					/ (view.viewHeight - view.footerTop)) * 255.0f);
			// alpha is 255 at top == viewHeight and 0 at top == footerTop; viewHeight 800,
			// footerTop 700 and top 750 gives 127.
			int color = Color.argb(alpha, 0, 0, 0);
			view.setBackgroundColor(color);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.placeholderRect.setEmpty();
		view.invalidate();
		if (view.state == 2)
			view.state = 1;
		else {
			SelectableItem selectedItem = view.findItemAt((int) e.getX(),
					(int) e.getY() + view.getScrollY());
			// Long presses trigger no action
			if (selectedItem != null && view.listener != null) {
				DeleteCallback callback = view.listener;
				ImageRecord image = selectedItem.image;
			}
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		view.state = 6;
		view.cancelLoading();
		int scrollY = view.getScrollY();
		// The reduce of velocity
		int velocity = (int) -velocityY / 2;
		view.scroller.fling(0, scrollY, 0, velocity, 0, 0, 0, view.contentHeight);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A press during a fling only stops it; state 2 makes the following tap or long press be
		// swallowed.
		if (view.state == 6) { // Already flinging
			view.scroller.forceFinished(true);
			view.state = 2;
		} else {
			SelectableItem item = view.findItemAt((int) e.getX(),
					(int) e.getY() + view.getScrollY());
			if (item != null) {
				view.placeholderRect.set(item.bounds);
				view.invalidate();
			}
		}
		return true;
	}

}
