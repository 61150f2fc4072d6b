/*
 * Sizes a SlidingDrawer to its content instead of its whole measure spec. The constructors read
 * the orientation and android:topOffset from the XML attributes. onMeasure measures the handle
 * first and offers the content what remains along the sliding axis after the handle and the
 * offset. It then reports handle plus offset plus content along that axis, and the larger of
 * handle and content across it.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class CustomSlidingDrawer extends SlidingDrawer {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private int topOffset;
    private boolean vertical;

    public CustomSlidingDrawer(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        // Orientation 1 counts as vertical and is also the default when the attribute is missing;
        // topOffset, a dimension, defaults to 0.
        int orientation = attributeset.getAttributeIntValue(ANDROID_NS, "orientation", 1);
        topOffset = readTopOffset(context, attributeset);
        vertical = orientation == 1;
    }

    public CustomSlidingDrawer(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        int orientation = attributeset.getAttributeIntValue(ANDROID_NS, "orientation", 1);
        topOffset = readTopOffset(context, attributeset);
        vertical = orientation == 1;
    }

    /**
     * A missing attribute gives 0; the styled array is recycled once the dimension has been read.
     */
    private static int readTopOffset(Context context, AttributeSet attributeset) {
        TypedArray a = context.obtainStyledAttributes(attributeset, new int[] { android.R.attr.topOffset });
        int offset = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        View handle = getHandle();
        View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        int total;
        if (vertical) {
            // With heightSize 800, a 60-pixel handle and topOffset 20, the content is offered 720
            // in the incoming mode, and the drawer reports 80 plus the content's measured height.
            int size = heightSize - handle.getMeasuredHeight() - topOffset;
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, heightMode));
            total = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            size = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > size)
                size = handle.getMeasuredWidth();
            widthSize = size;
            heightSize = total;
        } else {
            // Horizontal drawers mirror the vertical case, with width and height swapped.
            int size = widthSize - handle.getMeasuredWidth() - topOffset;
            getContent().measure(MeasureSpec.makeMeasureSpec(size, widthMode), heightMeasureSpec);
            total = handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth();
            size = content.getMeasuredHeight();
            heightSize = size;
            if (handle.getMeasuredHeight() > size)
                heightSize = handle.getMeasuredHeight();
            widthSize = total;
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
