/*
 * Message handler for the image activity: what 3 calls hideControls, and every other message is
 * ignored.
 */
package com.norteren.searchimage.ui;

import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
	
	final ActivityImage activity;
	
	ImageHandler(final ActivityImage pActivityImage) {
		this.activity = pActivityImage;
	}

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
                case 3:
                        activity.hideControls();
                        break;
                default:
                        break;
        }
	}
}
