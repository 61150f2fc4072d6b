package com.norteren.searchimage.ui;

import android.view.View;

/**
 * Retry button on an empty category page; reloads through loadImages.
 */
final class RetryClickListener3 implements View.OnClickListener {
	final GroupListTask listTask;

	RetryClickListener3(GroupListTask groupListTask) {
		listTask = groupListTask;
	}

	@Override
	public final void onClick(View view) {
		listTask.fragment.loadImages();
	}
}
