/*
 * Handles list gestures on the current pager page. Pull-to-refresh restarts the page from page
 * number 0; load-more fetches again unless the page's status says there is no more data. An image
 * tap asks the activity to show a fragment with the item's title, once per resume.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.widget.CascadeRefreshListener;

final class ImageActionListener implements CascadeRefreshListener {
	
	final BeautyFragment	owner;
	
	ImageActionListener(BeautyFragment target) {
		this.owner = target;
	}
	
	@Override
	public final void onRefresh() {
		if (!owner.isLoadingMore) {
			owner.isLoadingMore = true;
			owner.pageStatus.put(owner.viewPager.getCurrentItem(), 0);
			owner.pageNumbers.put(owner.viewPager.getCurrentItem(), 0);
			owner.loadImages();
		}
	}
	
	@Override
	public final void onLoadMore() {
		int status = (Integer) owner.pageStatus.get(owner.viewPager.getCurrentItem());
		if (status == 0) {
			owner.loadImages();
		} else {
			// A non-zero status means no more data, so the list's loading state is ended and a
			// toast is shown.
			owner.getCurrentHolder().listView.onRefreshComplete();
			UiHelper.showToast(R.string.loading_already_the_last_page);
		}
	}
	
	@Override
	public final void onImageSelected(SearchItem item) {
		if (owner.canOpenImage) {
			owner.canOpenImage = false;
			owner.activity.showFragment(20, item.getTitle());
		}
	}
}
