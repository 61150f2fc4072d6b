/*
 * Retry button handler: error state -1 reloads the categories, -3 reloads the current page's
 * images, and any other state does nothing.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	
	final BeautyFragment owner;
	
	RetryClickListener(BeautyFragment target) {
		this.owner = target;
	}

	@Override
	public final void onClick(View view) {
		if (view == owner.retryButton) {
			if (owner.errorState == -1) {
				owner.loadCategories();
			} else if (owner.errorState == -3) {
				owner.loadImages();
			}
		}
	}
}
