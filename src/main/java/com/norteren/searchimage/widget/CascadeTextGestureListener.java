package com.norteren.searchimage.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.image.DisplayUtils;
import com.norteren.searchimage.ui.BaseApplication;

/**
 * Turns touch gestures into scroll, fling, refresh and selection changes on the cascade view. The
 * numeric states are only compared and assigned here.
 */
final class CascadeTextGestureListener implements GestureDetector.OnGestureListener {
   final CascadeViewWithText cascadeView;
    
	CascadeTextGestureListener(CascadeViewWithText view) {
		this.cascadeView = view;
	}

    public final boolean onDown(MotionEvent motionevent) {
        // A touch that lands during a fling (state 6) stops it and moves to state 2, so the tap
        // that follows is not taken as a selection.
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
        return true;
    }

    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        cascadeView.state = 6;
        cascadeView.clearTasks();
        int i = cascadeView.getScrollY();
        // The cast applies to -f1 before the scaling. A velocity of -900 gives 900 * 2 / 3 = 600,
        // and the fling is limited to scrollY 0..contentHeight.
        int j = (int) -f1 * 2 / 3;
        cascadeView.scroller.fling(0, i, 0, j, 0, 0, 0, cascadeView.contentHeight);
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

    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        cascadeView.state = 5;
        cascadeView.clearTasks();
        cascadeView.maskRect.setEmpty();
        cascadeView.invalidate();
        // distanceY is negative while the finger moves down. Pulling further while already above
        // the top gets damped.
        if (cascadeView.getScrollY() < 0 && f1 < 0.0F) {
            // Overscroll past the top moves at half speed.
            f1 /= 2.0F;
            cascadeView.state = 3;
            if (cascadeView.refreshHeader != null) {
                if (cascadeView.refreshTimeText == null) {
                    // With no cached text, this shows the stored last refresh time, or 0 if none
                    // was saved.
                    long l = BaseApplication.getContext().getSharedPreferences("Search_Image", 0).getLong("refresh_time_hot", 0L);
                    cascadeView.timeText.setText(DisplayUtils.formatTime(l));
                } else {
                    cascadeView.timeText.setText(cascadeView.refreshTimeText);
                }
                // Refresh starts only when the header has been pulled fully out and no load is
                // already running.
                if (cascadeView.refreshHeader.getTop() >= cascadeView.headerSize && !cascadeView.headerLoading) {
                    CascadeViewWithText.startHeaderRefresh(cascadeView);
                    cascadeView.headerText.setText(2131099664);
                    cascadeView.arrowAnimation.setFillAfter(true);
                    cascadeView.arrowImage.startAnimation(cascadeView.arrowAnimation);
                }
            }
        } else if (cascadeView.getScrollY() + cascadeView.viewHeight > cascadeView.contentHeight && f1 > 0.0F) {
            f1 /= 2.0F;
            cascadeView.state = 4;
            // Loading starts only when the overshoot past the content end reaches footerHeight and
            // textMode is 0.
            if (cascadeView.getScrollY() + cascadeView.viewHeight - cascadeView.contentHeight >= cascadeView.footerHeight && cascadeView.textMode == 0) {
                CascadeViewWithText.startFooterLoad(cascadeView);
                cascadeView.footerText.setText(2131099664);
            }
        } else if (cascadeView.listener != null) {
            CascadeRefreshListener cascaderefreshlistener = cascadeView.listener;
            cascadeView.getScrollY();
        }
        cascadeView.scrollBy(0, (int) f1);
        int i;
        if (cascadeView.headerView != null) {
            // The header bottom follows the drag, clamped to 0..headerSize. With headerSize 100,
            // bottom 40 and f1 -30, it lands at 70.
            int k = (int) ((float) cascadeView.headerView.getBottom() - f1);
            if (k < 0) {
                i = 0;
            } else if (k >= cascadeView.headerSize) {
                i = cascadeView.headerSize;
            } else {
                i = k;
            }
            cascadeView.headerView.layout(cascadeView.headerView.getLeft(), i - cascadeView.headerSize, cascadeView.headerView.getRight(), i);
        }
        if (cascadeView.footerView != null) {
            if (f1 < 0.0F && !cascadeView.footerView.isShown()) {
                cascadeView.footerView.setVisibility(0);
            }
            // The footer top is clamped to viewHeight - footerSize..viewHeight. It is hidden once
            // it is pushed fully below the view.
            int l = (int) ((float) cascadeView.footerView.getTop() + f1);
            if (l > cascadeView.viewHeight) {
                i = cascadeView.viewHeight;
                if (cascadeView.footerView.isShown()) {
                    cascadeView.footerView.setVisibility(4);
                }
            } else if (l < cascadeView.viewHeight - cascadeView.footerSize) {
                i = cascadeView.viewHeight - cascadeView.footerSize;
            } else {
                i = l;
            }
            cascadeView.footerView.layout(cascadeView.footerView.getLeft(), i, cascadeView.footerView.getRight(), cascadeView.footerSize + i);
        }
        return false;
    }

    public final void onShowPress(MotionEvent motionevent) {
    }

    public final boolean onSingleTapUp(MotionEvent motionevent) {
        boolean flag = true;
        cascadeView.maskRect.setEmpty();
        cascadeView.invalidate();
        // A tap that ends an interrupted fling only resets the state and selects nothing.
        if (cascadeView.state == 2) {
            cascadeView.state = 1;
        } else {
            CascadeHitItem cascadehititem = CascadeViewWithText.findItemAt(cascadeView, (int) motionevent.getX(), ((int) motionevent.getY()) + cascadeView.getScrollY());
            if (cascadehititem != null && cascadeView.listener != null) {
                cascadeView.listener.onImageSelected(cascadehititem.image);
            }
            flag = false;
        }
        return flag;
    }
}
