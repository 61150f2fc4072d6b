package com.norteren.searchimage.ui;

import android.os.AsyncTask;

import com.norteren.searchimage.image.CancelCallback;

/**
 * Cancelling the loading dialog stops the load while its task is unfinished.
 */
final class HotCancelCallback implements CancelCallback {
	final HotDataTask task;

	HotCancelCallback(HotDataTask hotDataTask) {
		task = hotDataTask;
	}

	@Override
	public final void onCancel() {
		// 将加载取消
		if (task.getStatus() != AsyncTask.Status.FINISHED) {
			task.hot.cancelLoading();
		}
	}
}
