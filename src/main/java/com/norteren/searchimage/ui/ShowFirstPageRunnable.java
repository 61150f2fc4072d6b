/*
 * Shows the first category page after setupPager is called with position 0, for which no
 * page-change event is used. It attaches the shared load listener to page 0's list, animates the
 * indicator from the old tab to tab 0, scrolls the tab strip and recolors the titles. It sets
 * currentIndex to 0, then fills the list from the shared image cache or starts loadImages. Finally
 * it marks the fragment initialized.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.CategoryViewHolder;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.bean.SearchItem;

import java.util.ArrayList;

/**
 * 显示第一页
 */
final class ShowFirstPageRunnable implements Runnable {

    final GroupFragment fragment;

    ShowFirstPageRunnable(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public final void run() {
        int p = 0;
        // Page 0's view must exist; setupPager posts this runnable so the pager has created its
        // pages first.
        CategoryViewHolder currentHolder = (CategoryViewHolder) this.fragment.pager.findViewWithTag(p)
                .getTag(R.id.tag_key_holder);
        currentHolder.listView.onRefreshComplete();
        currentHolder.listView.setListener(this.fragment.loadListener);
        // Page 0's has-more flag sets the list's footer mode.
        this.fragment.getCurrentHolder().listView.setTextMode(
                (Integer) this.fragment.hasMoreFlags.get(p));

        if (this.fragment.tabContainer.getChildCount() > p) {
            // currentIndex is -1 after onStart, so it falls back to 0 and the animation starts and
            // ends at the first tab.
            if (this.fragment.currentIndex < 0 || this.fragment.currentIndex >= this.fragment.tabContainer.getChildCount()) {
                this.fragment.currentIndex = 0;
            }
            TranslateAnimation tranAnim_small = new TranslateAnimation(
                    this.fragment.currentIndex * this.fragment.tabWidth - 1, this.fragment.tabWidth * p - 1, 0f, 0f);
            tranAnim_small.setDuration(300);
            tranAnim_small.setFillAfter(true);
            this.fragment.indicator.startAnimation(tranAnim_small);

            // Tab 0's right edge is tabWidth - 1; the strip scrolls only if that lies beyond the
            // visible range.
            if ((p + 1) * this.fragment.tabWidth - 1 > this.fragment.tabScrollView.getScrollView().getScrollX() + this.fragment.tabScrollView.getRight()) {
                // 该item点击时位于右侧被部分遮罩，需要右移至能完全展现的位置
                this.fragment.tabScrollView.getScrollView().scrollTo(
                        (p + 1) * this.fragment.tabWidth - 1 - this.fragment.tabScrollView.getRight(), 0);
            } else if (this.fragment.tabWidth * p - 1 < this.fragment.tabScrollView.getScrollView().getScrollX()) {
                // 该item点击时位于左侧被部分遮罩，需要左移至能完全展现的位置
                this.fragment.tabScrollView.getScrollView().scrollTo(this.fragment.tabWidth * p - 1, 0);
            }

            (((TextView) this.fragment.tabContainer.getChildAt(this.fragment.currentIndex).findViewById(
                    R.id.title))).setTextColor(BaseApplication.getContext().getResources()
                    .getColor(R.color.text_category));
            // Set between the two recolorings, so the old tab is grayed first and the first tab
            // then highlighted.
            this.fragment.currentIndex = p;

            (((TextView) this.fragment.tabContainer.getChildAt(this.fragment.currentIndex).findViewById(
                    R.id.title))).setTextColor(BaseApplication.getContext().getResources()
                    .getColor(R.color.selected));

            // Without cached images for the first category a network load starts; otherwise the
            // cached list is shown.
            if (AppConfig.categoryImages
                    .get(((SearchItem) this.fragment.categories.get(this.fragment.currentIndex)).getCategoryId()) == null
                    || AppConfig.categoryImages
                    .get(((SearchItem) this.fragment.categories.get(this.fragment.currentIndex)).getCategoryId())
                    .size() == 0) {
                this.fragment.loadImages();
            } else {
                this.fragment.getCurrentHolder().errorView.setVisibility(View.INVISIBLE);
                this.fragment.getCurrentHolder().listView.setVisibility(View.VISIBLE);
                // Cached images are added only to an empty list, so rows are not duplicated.
                if (this.fragment.getCurrentHolder().listView.isEmpty()) {
                    ArrayList pageData = AppConfig.categoryImages
                            .get(((SearchItem) this.fragment.categories
                                    .get(this.fragment.currentIndex)).getCategoryId());
                    this.fragment.getCurrentHolder().listView.addItems(pageData,
                            true);

                }
            }
        }
        // From here on onStart skips setup until onDestroy clears the flag.
        this.fragment.initialized = true;
    }

}
