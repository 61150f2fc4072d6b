package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.image.UiHelper;

/**
 * Runnable that shows a progress dialog for the listener's activity if the given view is not shown
 * when it runs.
 */
final class ShownCheckTask implements Runnable {
	
	final ImagePageListener listener;
	
	final View view;
	
	ShownCheckTask(ImagePageListener listener,View view) {
		this.listener = listener;
		this.view = view;
	}
	
	@Override
	public final void run() {
		if (!view.isShown())
			UiHelper.showProgressDialog(listener.activity, null);
	}
	
}
