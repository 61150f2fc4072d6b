package com.norteren.searchimage.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the view whenever a message arrives
 * 
 */
final class CascadeHandler extends Handler {

	final CascadeView view;

	CascadeHandler(CascadeView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message only triggers a redraw, whatever its what code.
		view.invalidate();
	}

}
