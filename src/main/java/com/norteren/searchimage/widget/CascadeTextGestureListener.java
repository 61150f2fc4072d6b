/*
 * Turns touch gestures on the cascade view into scrolling, flinging, edge overscroll and item
 * selection. Each callback writes the view's shared state code. A fling sets 6. A down during a
 * fling stops the scroller and sets 2, and a tap or long press seen in state 2 only resets it to 1
 * instead of hit-testing. Down, tap and long press move the touch point into content coordinates
 * and ask the view for the item there; its bounds go into maskRect. Scrolling past either content
 * edge halves the drag, moves the header or footer with it and can start the header refresh or
 * footer load.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.image.DisplayUtils;
import com.norteren.searchimage.ui.BaseApplication;

final class CascadeTextGestureListener implements GestureDetector.OnGestureListener {
   final CascadeViewWithText cascadeView;
    
	CascadeTextGestureListener(CascadeViewWithText view) {
		this.cascadeView = view;
	}

    public final boolean onDown(MotionEvent motionevent) {
        // State 6 is set only by onFling. A down during it stops the scroll where it is and marks
        // state 2, so the following tap or long press does not select an item.
        if (cascadeView.state == 6) {
            cascadeView.scroller.forceFinished(true);
            cascadeView.state = 2;
        } else {
            // Adding scrollY turns the view-relative touch point into content coordinates, which
            // is what findItemAt expects.
            CascadeHitItem cascadehititem = CascadeViewWithText.findItemAt(cascadeView, (int) motionevent.getX(), ((int) motionevent.getY()) + cascadeView.getScrollY());
            if (cascadehititem != null) {
                cascadeView.maskRect.set(cascadehititem.bounds);
                cascadeView.invalidate();
            }
        }
        // Returning true reports the down as handled, whether or not an item was hit.
        return true;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        cascadeView.state = 6;
        cascadeView.clearTasks();
        int scrollY = cascadeView.getScrollY();
        // The cast applies to -velocityY before the scaling. A velocity of -900 gives 900 * 2 / 3 =
        // 600, and the fling is limited to scrollY 0..contentHeight.
        int velocity = (int) -velocityY * 2 / 3;
        cascadeView.scroller.fling(0, scrollY, 0, velocity, 0, 0, 0, cascadeView.contentHeight);
        return false;
    }

    public final void onLongPress(MotionEvent motionevent) {
        cascadeView.maskRect.setEmpty();
        cascadeView.invalidate();
        if (cascadeView.state == 2) {
            cascadeView.state = 1;
        } else {
            CascadeHitItem cascadehititem = CascadeViewWithText.findItemAt(cascadeView, (int) motionevent.getX(), ((int) motionevent.getY()) + cascadeView.getScrollY());
            if (cascadehititem != null && cascadeView.listener != null) {
                CascadeRefreshListener cascaderefreshlistener = cascadeView.listener;
                SearchItem image = cascadehititem.image;
            }
        }
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        cascadeView.state = 5;
        cascadeView.clearTasks();
        cascadeView.maskRect.setEmpty();
        cascadeView.invalidate();
        // distanceY is the previous minus the current finger position, so a negative value drags
        // the content downward. This branch handles dragging further while already scrolled above
        // the top.
        if (cascadeView.getScrollY() < 0 && distanceY < 0.0F) {
            // Overscroll past the top moves at half speed.
            distanceY /= 2.0F;
            cascadeView.state = 3;
            if (cascadeView.refreshHeader != null) {
                // Without a preset refreshTimeText, the label shows the time stored under
                // refresh_time_hot, formatted from 0 if none was saved.
                if (cascadeView.refreshTimeText == null) {
                    long time = BaseApplication.getContext().getSharedPreferences("Search_Image", Context.MODE_PRIVATE).getLong("refresh_time_hot", 0L);
                    cascadeView.timeText.setText(DisplayUtils.formatTime(time));
                } else {
                    cascadeView.timeText.setText(cascadeView.refreshTimeText);
                }
                // The refresh starts once the header top reaches headerSize and no header load is
                // running. fillAfter leaves the arrow at the animation's final frame.
                if (cascadeView.refreshHeader.getTop() >= cascadeView.headerSize && !cascadeView.headerLoading) {
                    CascadeViewWithText.startHeaderRefresh(cascadeView);
                    cascadeView.headerText.setText(R.string.common_release_to_refresh);
                    cascadeView.arrowAnimation.setFillAfter(true);
                    cascadeView.arrowImage.startAnimation(cascadeView.arrowAnimation);
                }
            }
        } else if (cascadeView.getScrollY() + cascadeView.viewHeight > cascadeView.contentHeight && distanceY > 0.0F) {
            // When overscrolling upward past the content bottom, the drag is halved in the same
            // way.
            distanceY /= 2.0F;
            cascadeView.state = 4;
            // Load starts only when the overscroll reaches footerHeight and textMode is 0. For
            // example, scrollY 1250, viewHeight 800 and contentHeight 2000 give 50 past the end.
            if (cascadeView.getScrollY() + cascadeView.viewHeight - cascadeView.contentHeight >= cascadeView.footerHeight && cascadeView.textMode == 0) {
                CascadeViewWithText.startFooterLoad(cascadeView);
                cascadeView.footerText.setText(R.string.common_release_to_refresh);
            }
        } else if (cascadeView.listener != null) {
            CascadeRefreshListener cascaderefreshlistener = cascadeView.listener;
            cascadeView.getScrollY();
        }
        // The scroll uses the halved distance in either overscroll case, truncated to whole
        // pixels.
        cascadeView.scrollBy(0, (int) distanceY);
        int edge;
        if (cascadeView.headerView != null) {
            // The header bottom follows the drag, clamped to 0..headerSize. With headerSize 100,
            // bottom 40 and distanceY -30, it lands at 70.
            int bottom = (int) (cascadeView.headerView.getBottom() - distanceY);
            if (bottom < 0) {
                edge = 0;
            } else if (bottom >= cascadeView.headerSize) {
                edge = cascadeView.headerSize;
            } else {
                edge = bottom;
            }
            cascadeView.headerView.layout(cascadeView.headerView.getLeft(), edge - cascadeView.headerSize, cascadeView.headerView.getRight(), edge);
        }
        if (cascadeView.footerView != null) {
            if (distanceY < 0.0F && !cascadeView.footerView.isShown()) {
                cascadeView.footerView.setVisibility(View.VISIBLE);
            }
            // The footer top follows the drag and is clamped to viewHeight-footerSize..viewHeight.
            // With viewHeight 800, footerSize 100, top 750 and distanceY 80, it would be 830, so
            // it sits at 800 and is hidden.
            int top = (int) (cascadeView.footerView.getTop() + distanceY);
            if (top > cascadeView.viewHeight) {
                edge = cascadeView.viewHeight;
                if (cascadeView.footerView.isShown()) {
                    cascadeView.footerView.setVisibility(View.INVISIBLE);
                }
            } else if (top < cascadeView.viewHeight - cascadeView.footerSize) {
                edge = cascadeView.viewHeight - cascadeView.footerSize;
            } else {
                edge = top;
            }
            cascadeView.footerView.layout(cascadeView.footerView.getLeft(), edge, cascadeView.footerView.getRight(), cascadeView.footerSize + edge);
        }
        return false;
    }

    public final void onShowPress(MotionEvent motionevent) {
    }

    public final boolean onSingleTapUp(MotionEvent motionevent) {
        // The tap counts as consumed only in state 2, after a down that stopped a fling. An
        // ordinary tap hit-tests, reports any item to the listener and returns false.
        boolean consumed = true;
        cascadeView.maskRect.setEmpty();
        cascadeView.invalidate();
        if (cascadeView.state == 2) {
            cascadeView.state = 1;
        } else {
            CascadeHitItem cascadehititem = CascadeViewWithText.findItemAt(cascadeView, (int) motionevent.getX(), ((int) motionevent.getY()) + cascadeView.getScrollY());
            if (cascadehititem != null && cascadeView.listener != null) {
                cascadeView.listener.onImageSelected(cascadehititem.image);
            }
            consumed = false;
        }
        return consumed;
    }
}
