/*
 * Runs last in each selection chain, after PageSelectedRunnable or SelectCategoryRunnable has
 * rebuilt the sub-category tabs.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.norteren.searchimage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finishes a selection. It wires the current page's status and refresh listener, moves the
 * sub-category indicator to subIndex (an index within the current category), then shows stored
 * images or loads them.
 */
final class UpdateTabIndicatorRunnable implements Runnable {
	
	final BeautyFragment	host;
	final int				subIndex;

	UpdateTabIndicatorRunnable(BeautyFragment target , int index) {
		this.host = target;
		this.subIndex = index;
	}

	@Override
	public final void run() {
		// The holder is null until the pager has made the current page's view, and then this list
		// setup is skipped.
		if (host.getCurrentHolder() != null) {
			host.getCurrentHolder().listView.setTextMode((Integer) host.pageStatus.get(host.viewPager.getCurrentItem()));
			host.getCurrentHolder().listView.onRefreshComplete();
			host.getCurrentHolder().listView.setListener(host.imageListener);
		}
		/**
		 * sync displaying the selected subCategory.
		 */
		if (host.subCategoryContainer.getChildCount() > subIndex) {
			// Resets a stale index, such as 3 left from a category with four children when the new
			// one has two, so the old tab lookup below stays in range.
			if (host.currentSubCategory < 0 || host.currentSubCategory >= host.subCategoryContainer.getChildCount()) {
				host.currentSubCategory = 0;
			}
			// Slides from the old sub tab to the new one; with itemWidth 263, moving from sub 0 to
			// sub 1 goes from -1 to 262 pixels.
			TranslateAnimation translate = new TranslateAnimation(host.currentSubCategory * host.itemWidth - 1, host.itemWidth * subIndex - 1, 0, 0);
			translate.setDuration(300);
			translate.setFillAfter(true);
			host.subIndicator.startAnimation(translate);

			// Returns before colours, scrolling and loading when detached, leaving
			// currentSubCategory unchanged.
			if (host.isDetached()) {
				return;
			}
			TextView last = (TextView) host.subCategoryContainer.getChildAt(host.currentSubCategory).findViewById(R.id.item_tv_beauty_sub_category);
			last.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.text_sub_category));
			host.currentSubCategory = subIndex;
			TextView current = (TextView) host.subCategoryContainer.getChildAt(host.currentSubCategory).findViewById(R.id.item_tv_beauty_sub_category);
			current.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.default_red));

			// Same visibility rule as the category row, measured against the sub-category scroll
			// view's own scroll and right edge.
			if ((subIndex + 1) * host.itemWidth - 1 > host.subScrollView.getScrollX() + host.subScrollView.getRight()) {
				host.subScrollView.scrollTo((subIndex + 1) * host.itemWidth - 1 - host.subScrollView.getRight(), 0);
			} else if (host.itemWidth * subIndex - 1 < host.subScrollView.getScrollX()) {
				host.subScrollView.scrollTo(host.itemWidth * subIndex - 1, 0);
			}
		}

		// A missing or empty list for the current page starts a load; a stored list is shown
		// instead, and added only while the list view is empty so items are not added twice.
		if (host.pageImages.get((Integer) host.viewPager.getCurrentItem()) == null || ((ArrayList) host.pageImages.get((Integer) host.viewPager.getCurrentItem())).size() == 0) {
			/**** 当前页没有图片时加载图片列表 ****/
			host.loadImages();
		} else if (host.getCurrentHolder() != null) {
			host.getCurrentHolder().errorView.setVisibility(View.INVISIBLE);
			host.getCurrentHolder().listView.setVisibility(View.VISIBLE);
			if (host.getCurrentHolder().listView.isEmpty()) {
				host.getCurrentHolder().listView.addItems((List<Object>) host.pageImages.get((Integer) host.viewPager.getCurrentItem()), true);
			}
		}
		// Marks setup as done so later onStart calls skip initialize until onDestroy clears the
		// flag.
		host.isInitialized = true;
	}
}
