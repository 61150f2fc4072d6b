/*
 * Any message, whatever its what code, triggers a redraw on the thread that owns this handler.
 */
package com.norteren.searchimage.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the view whenever a message arrives
 * 
 */
final class HorizontalHandler extends Handler {

	final CascadeHorizontalView view;

	HorizontalHandler(CascadeHorizontalView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.invalidate();
	}

}
