/*
 * Click handler that GroupListTask puts on the retry button of an empty page; a click asks the
 * fragment to load images again.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class GroupPageRetryListener implements View.OnClickListener {
	final GroupListTask listTask;

	GroupPageRetryListener(GroupListTask groupListTask) {
		listTask = groupListTask;
	}

	@Override
	public final void onClick(View view) {
		listTask.fragment.loadImages();
	}
}
