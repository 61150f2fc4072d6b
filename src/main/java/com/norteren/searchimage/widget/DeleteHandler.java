package com.norteren.searchimage.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the view on every message and finishes the deletion when the
 * delete animation has ended
 * 
 */
final class DeleteHandler extends Handler {

	final CascadeViewCanDelete view;

	DeleteHandler(CascadeViewCanDelete view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.invalidate();

		// 100002 comes from the selection animation once every rect is empty. Deletion then
		// finishes and the listener is told.
		if (msg.what == 100002) {
			view.onDeleteFinished();
			if (view.listener != null) {
				view.listener.onDeleteAnimationEnd();
			}
		}
	}

}
