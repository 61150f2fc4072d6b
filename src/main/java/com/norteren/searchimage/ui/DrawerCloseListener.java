/*
 * When the bottom drawer closes, switches the handle to the pull icon, saves show_horizontal_view
 * as false in the Search_Image preferences and calls the activity's scheduleAutoHide.
 */
package com.norteren.searchimage.ui;

import android.content.Context;
import android.widget.SlidingDrawer;

import com.norteren.searchimage.R;

/**
 * 底部抽屉关闭后
 *
 */
final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	
	 final ActivityImage activity;
	 
	 DrawerCloseListener(final ActivityImage activity) {
		this.activity = activity;
	}

	@Override
    public final void onDrawerClosed() {
            activity.drawerHandle.setImageResource(R.drawable.image_btn_pull);
            activity.getSharedPreferences("Search_Image", Context.MODE_PRIVATE)
                            .edit().putBoolean("show_horizontal_view", false).commit();
            activity.scheduleAutoHide();
    }
}
