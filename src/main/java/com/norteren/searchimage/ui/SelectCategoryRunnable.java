/*
 * Selects a category and sub-category given directly by ScrollToPositionRunnable, for the first
 * page, where the pager reports no change. It moves the category indicator and tab colours and
 * scrolls the tab row. It then rebuilds the sub-category tabs and posts
 * UpdateTabIndicatorRunnable.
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

final class SelectCategoryRunnable implements Runnable {

	/**
	 * point to the start position.
	 */
	final ScrollToPositionRunnable	parent;

	SelectCategoryRunnable(ScrollToPositionRunnable target) {
		this.parent = target;
	}
	
	@Override
	public final void run() {
		// Returns when the requested category has no tab, for example when the category list is
		// empty.
		if (parent.categoryIndex >= parent.host.categories.size()) {
			Log.w("FragmentBeauty", "Beauty Category Size = " + parent.host.categories.size());
			return;
		}
		// Runs only when the tab row holds this tab and it is not already current; the -1 set by
		// initialize always passes.
		if (parent.host.categoryContainer.getChildCount() > parent.categoryIndex && parent.host.currentCategory != parent.categoryIndex)
		{
			// A start value of -1 or an index past the tab count is treated as tab 0, so the old
			// tab lookup stays in range.
			if (parent.host.currentCategory < 0 || parent.host.currentCategory >= parent.host.categoryContainer.getChildCount()) {
				parent.host.currentCategory = 0;
			}
			// With itemWidth 263, a move from tab 0 to tab 2 slides the indicator from -1 to 525
			// pixels, and fillAfter keeps it there.
			TranslateAnimation translate = new TranslateAnimation(parent.host.currentCategory * parent.host.itemWidth - 1, parent.host.itemWidth * parent.categoryIndex - 1, 0, 0);
			translate.setDuration(300);
			translate.setFillAfter(true);
			parent.host.categoryIndicator.startAnimation(translate);
			TextView last = (TextView) parent.host.categoryContainer.getChildAt(parent.host.currentCategory).findViewById(R.id.item_tv_beauty_main_category);
			last.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.text_category));
			parent.host.currentCategory = parent.categoryIndex;
			TextView current = (TextView) parent.host.categoryContainer.getChildAt(parent.host.currentCategory).findViewById(R.id.item_tv_beauty_main_category);
			current.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.blue));
		}

		// Example: itemWidth 263, scrollX 0, the row's right at 1000 and tab 4; the tab's right
		// edge (4 + 1) * 263 - 1 = 1314 passes 1000, so the row scrolls to 1314 - 1000 = 314.
		if ((parent.categoryIndex + 1) * parent.host.itemWidth - 1 > parent.host.topScrollBar.getScrollView().getScrollX() + parent.host.topScrollBar.getRight()) {
			parent.host.topScrollBar.getScrollView().scrollTo((parent.categoryIndex + 1) * parent.host.itemWidth - 1 - parent.host.topScrollBar.getRight(), 0);
		} else if (parent.host.itemWidth * parent.categoryIndex - 1 < parent.host.topScrollBar.getScrollView().getScrollX()) {
			parent.host.topScrollBar.getScrollView().scrollTo(parent.host.itemWidth * parent.categoryIndex - 1, 0);
		}

		parent.host.subScrollView.setVisibility(View.VISIBLE);
		parent.host.subCategoryContainer.removeAllViews();
		// Categories kept by parseCategories always have a non-empty sub list, so the sub
		// indicator is shown for them.
		ArrayList subList = (ArrayList) parent.host.subCategories.get(((SearchItem) parent.host.categories.get(parent.categoryIndex)).getCategoryId());
		if (subList.size() > 0) {
			parent.host.subIndicator.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < subList.size(); i++) {
			View subCategory = parent.host.inflater.inflate(R.layout.item_beauty_sub_category, null);
			subCategory.setOnClickListener(new SubCategoryClickListener(parent.host, i));
			TextView cTitle = (TextView) subCategory.findViewById(R.id.item_tv_beauty_sub_category);
			cTitle.setText(((SearchItem) subList.get(i)).getTitle());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((int) (AppConfig.screenWidth / 4.1)), LinearLayout.LayoutParams.FILL_PARENT);
			parent.host.subCategoryContainer.addView(subCategory, params);
		}
		// Posted so the sub indicator moves and the page loads only after the new sub tabs are
		// added.
		parent.host.subCategoryContainer.post(new UpdateTabIndicatorRunnable(parent.host, parent.subIndex));
	}
}
