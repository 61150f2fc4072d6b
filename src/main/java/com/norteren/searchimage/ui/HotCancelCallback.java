package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.CancelCallback;

/**
 * Cancelling the loading dialog stops the load only while loading is set.
 */
final class HotCancelCallback implements CancelCallback {
	final HotDataTask task;

	HotCancelCallback(HotDataTask hotDataTask) {
		task = hotDataTask;
	}

	@Override
	public final void onCancel() {
		// 将加载取消
		if (task.hot.loading) {
			task.hot.cancelLoading();
		}
	}
}
