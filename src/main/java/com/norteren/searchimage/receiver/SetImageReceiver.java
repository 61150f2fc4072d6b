/*
 * Passes the tag extra of broadcasts with the set-image action to a single listener held by this
 * receiver instance. A broadcast that arrives before setImageSetListener is called is dropped.
 */
package com.norteren.searchimage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norteren.searchimage.config.Constants;

/**
 * 接收设置图片的广播
 * 
 */
public class SetImageReceiver extends BroadcastReceiver {

	private ImageSetListener imageSetListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.norteren.searchimage.receiver.setimage")) {
			if (imageSetListener != null) {
				Bundle extras = intent.getExtras();
				// getString gives null when the tag key is absent, and that null is passed on to
				// the listener unchanged.
				imageSetListener.onImageSet(extras.getString(Constants.EXTRA_TAG));
			}
		}
	}

	public final void setImageSetListener(ImageSetListener listener) {
		this.imageSetListener = listener;
	}
}
