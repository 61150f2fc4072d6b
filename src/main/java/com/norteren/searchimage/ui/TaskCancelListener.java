/*
 * Handles cancellation of the progress dialog shown by CategoryListTask: during a load-more it
 * clears the loading flag, ends the refresh animation and cancels the fragment's running image
 * task.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;

import com.norteren.searchimage.image.CancelCallback;

/**
 * Activity上cancel dialog监听事件
 */
final class TaskCancelListener implements CancelCallback {

    final CategoryListTask task;

    TaskCancelListener(CategoryListTask categoryListTask) {
        this.task = categoryListTask;
    }

    @Override
    public final void onCancel() {
        // Nothing is done unless a load-more is in progress.
        if (this.task.fragment.isLoadingMore) {
            this.task.fragment.isLoadingMore = false;
            this.task.fragment.getCurrentHolder().listView.onRefreshComplete();
            if (this.task.fragment.imageTask != null
                    && this.task.fragment.imageTask.getStatus() != AsyncTask.Status.FINISHED) {
                this.task.fragment.imageTask.cancel(true);
            }
        }
    }
}
