/*
 * Runs when the user dismisses the loading dialog that GroupListTask opens. If a load-more is in
 * progress, it clears loadingMore, ends the list's refresh indicator and cancels the fragment's
 * unfinished image task.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;

import com.norteren.searchimage.adapter.CategoryViewHolder;
import com.norteren.searchimage.image.CancelCallback;

final class GroupListCancelCallback implements CancelCallback {
	final GroupListTask listTask;
	final CategoryViewHolder holder;

	GroupListCancelCallback(GroupListTask groupListTask, CategoryViewHolder categoryViewHolder) {
		listTask = groupListTask;
		holder = categoryViewHolder;
	}

	@Override
	public final void onCancel() {
		if (listTask.fragment.loadingMore) {
			listTask.fragment.loadingMore = false;
			holder.listView.onRefreshComplete();
			if (listTask.fragment.imageTask != null 
					&& listTask.fragment.imageTask.getStatus() != AsyncTask.Status.FINISHED) {
				listTask.fragment.imageTask.cancel(true);
			}
		}
	}
}
