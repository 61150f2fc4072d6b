/*
 * When the bottom drawer opens, switches the handle to the drop icon, saves show_horizontal_view
 * as true in the Search_Image preferences and calls the activity's scheduleAutoHide.
 */
package com.norteren.searchimage.ui;

import android.content.Context;
import android.widget.SlidingDrawer;

import com.norteren.searchimage.R;

/**
* 底部抽屉打开后
*
*/

final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	
	 final ActivityImage activity;
	 
	 DrawerOpenListener(final ActivityImage activity) {
		this.activity = activity;
	}

	@Override
     public final void onDrawerOpened() {
             activity.drawerHandle.setImageResource(R.drawable.image_btn_drop);
             activity.getSharedPreferences("Search_Image", Context.MODE_PRIVATE)
                             .edit().putBoolean("show_horizontal_view", true).commit();
             activity.scheduleAutoHide();
     }
}
