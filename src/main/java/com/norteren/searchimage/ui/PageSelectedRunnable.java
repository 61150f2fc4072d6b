/*
 * Turns a selected pager index back into a category and a sub-category. It moves the category
 * indicator and tab colours and scrolls the tab row to show the tab. It then rebuilds the
 * sub-category tabs for that category and posts UpdateTabIndicatorRunnable with the sub-category
 * index.
 */
package com.norteren.searchimage.ui;

import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.config.AppConfig;

import java.util.ArrayList;

final class PageSelectedRunnable implements Runnable {
	
	final PageChangeListener parent;
	final int pageIndex;
	
	PageSelectedRunnable(PageChangeListener target, int index) {
		this.parent = target;
		this.pageIndex = index;
	}

	@Override
	public final void run() {
		// index[0] ends as the category and index[1] as the offset inside it; before counts the
		// pages of the categories walked so far, and the loop stops at the first category whose
		// end passes pageIndex. With counts 3, 2, 4 and pageIndex 4, the first pass leaves 4 - 3 =
		// 1 and goes on, and the second gives category 1, offset 1, and stops.
		int[] index = new int[2];
		int before = 0;
		for (int i = 0; i < parent.owner.subCategories.size(); i++) {
			index[0] = i;
			index[1] = pageIndex - before;
			before += ((ArrayList) parent.owner.subCategories.get(((SearchItem) parent.owner.categories.get(i)).getCategoryId())).size();
			if (pageIndex - before < 0) {
				break;
			}
		}

		// With no categories the loop leaves index[0] at 0, so this returns before any tab is
		// touched.
		if (index[0] >= parent.owner.categories.size()) {
			Log.w("FragmentBeauty", "Beauty Category Size = " + parent.owner.categories.size());
			return;
		}
		if (parent.owner.categoryContainer.getChildCount() > index[0] && parent.owner.currentCategory != index[0]) {
			// A start value of -1 or an index past the tab count is treated as tab 0, so the
			// animation start and the old tab colour refer to an existing tab.
			if (parent.owner.currentCategory < 0 || parent.owner.currentCategory >= parent.owner.categoryContainer.getChildCount()) {
				parent.owner.currentCategory = 0;
			}
			// Slides from the old tab's left edge to the new one's; fillAfter keeps the indicator
			// at the end position after the 300 ms run.
			TranslateAnimation translate = new TranslateAnimation(parent.owner.currentCategory * parent.owner.itemWidth - 1, parent.owner.itemWidth * index[0] - 1, 0, 0);
			translate.setDuration(300);
			translate.setFillAfter(true);
			parent.owner.categoryIndicator.startAnimation(translate);
			TextView last = (TextView) parent.owner.categoryContainer.getChildAt(parent.owner.currentCategory).findViewById(R.id.item_tv_beauty_main_category);
			last.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.text_category));
			parent.owner.currentCategory = index[0];
			TextView current = (TextView) parent.owner.categoryContainer.getChildAt(parent.owner.currentCategory).findViewById(R.id.item_tv_beauty_main_category);
			current.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue));
		}

		// Scrolls only when the tab is out of view: a right edge past the visible right aligns the
		// tab's right edge there, and a left edge before scrollX aligns the tab's left edge to the
		// start.
		if ((index[0] + 1) * parent.owner.itemWidth - 1 > parent.owner.topScrollBar.getScrollView().getScrollX() + parent.owner.topScrollBar.getRight()) {
			parent.owner.topScrollBar.getScrollView().scrollTo((index[0] + 1) * parent.owner.itemWidth - 1 - parent.owner.topScrollBar.getRight(), 0);
		} else if (parent.owner.itemWidth * index[0] - 1 < parent.owner.topScrollBar.getScrollView().getScrollX()) {
			parent.owner.topScrollBar.getScrollView().scrollTo(parent.owner.itemWidth * index[0] - 1, 0);
		}

		// ****** 子分类项目设置 ******//
		parent.owner.subScrollView.setVisibility(View.VISIBLE);
		// The sub tabs are rebuilt on every selection because each category has its own children.
		parent.owner.subCategoryContainer.removeAllViews();
		ArrayList subList = (ArrayList) parent.owner.subCategories.get(((SearchItem) parent.owner.categories.get(index[0])).getCategoryId());
		if (subList.size() > 0) {
			parent.owner.subIndicator.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < subList.size(); i++) {
			View subCategory = parent.owner.inflater.inflate(R.layout.item_beauty_sub_category, null);
			subCategory.setOnClickListener(new SubCategoryClickListener(parent.owner, i));
			TextView cTitle = (TextView) subCategory.findViewById(R.id.item_tv_beauty_sub_category);
			cTitle.setText(((SearchItem) subList.get(i)).getTitle());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((int) (AppConfig.screenWidth / 4.1)), LinearLayout.LayoutParams.FILL_PARENT);
			parent.owner.subCategoryContainer.addView(subCategory, params);
		}
		// Posted so the new sub tabs exist before the sub indicator moves and the page loads.
		parent.owner.subCategoryContainer.post(new UpdateTabIndicatorRunnable(parent.owner, index[1]));
	}
}
