/*
 * Lets paging be switched off: while disabled, or with no adapter or no pages, it never intercepts
 * touches, so its children receive them. It also stores an ItemIndexListener and hands it back
 * only through getListener.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private ItemIndexListener listener;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Read on every touch, so a change takes effect from the next event.
     */
    private boolean scrollEnabled = true;

    public final void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (getAdapter() == null || getAdapter().getCount() == 0 || !scrollEnabled)
            return false;
        else
            return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touches that reach the pager itself page it only while scrolling is enabled.
        return scrollEnabled && super.onTouchEvent(motionEvent);
    }

    public final void setListener(ItemIndexListener listener) {
        this.listener = listener;
    }

    public final ItemIndexListener getListener() {
        return listener;
    }

}
