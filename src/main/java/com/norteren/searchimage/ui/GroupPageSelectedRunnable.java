/*
 * Switches GroupFragment to the page at a given index once the pager has created its view. It
 * attaches the shared load listener to that page's list, slides the indicator from the old tab to
 * the new one and scrolls the tab strip so the new tab is fully visible. It then recolors the two
 * tab titles and records the new currentIndex. The list is filled from the shared image cache if
 * it holds data, otherwise loadImages is called.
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

final class GroupPageSelectedRunnable implements Runnable {

    final GroupPageChangeListener listener;

    final int position;

    GroupPageSelectedRunnable(GroupPageChangeListener pageChangeListener,int index) {
        this.listener = pageChangeListener;
        this.position = index;
    }

    @Override
    public final void run() {
        GroupFragment fragment = this.listener.fragment;
        int index = this.position;
        // The page view must already exist; the runnable is posted after the page change so the
        // pager has created it.
        CategoryViewHolder currentHolder = (CategoryViewHolder) fragment.pager.findViewWithTag(index)
                .getTag(R.id.tag_key_holder);
        currentHolder.listView.onRefreshComplete();
        currentHolder.listView.setListener(fragment.loadListener);
        // The page's has-more flag sets the list's footer mode.
        fragment.getCurrentHolder().listView.setTextMode(
                (Integer) fragment.hasMoreFlags.get(index));

        if (fragment.tabContainer.getChildCount() > index) {
            // currentIndex is -1 on first use or may point past the tabs; it falls back to 0 so
            // the animation and recoloring have a valid old tab.
            if (fragment.currentIndex < 0 || fragment.currentIndex >= fragment.tabContainer.getChildCount()) {
                fragment.currentIndex = 0;
            }
            TranslateAnimation tranAnim_small = new TranslateAnimation(
                    fragment.currentIndex * fragment.tabWidth - 1, fragment.tabWidth * index - 1, 0f, 0f);
            tranAnim_small.setDuration(300);
            tranAnim_small.setFillAfter(true);
            fragment.indicator.startAnimation(tranAnim_small);

            // Uses the new tab's right edge, (index + 1) * tabWidth - 1; with tabWidth 263 and
            // index 3 that is 1051.
            if ((index + 1) * fragment.tabWidth - 1 > fragment.tabScrollView.getScrollView().getScrollX()
                    + fragment.tabScrollView.getRight()) {
                // 该item点击时位于右侧被部分遮罩，需要右移至能完全展现的位置
                fragment.tabScrollView.getScrollView().scrollTo(
                        (index + 1) * fragment.tabWidth - 1 - fragment.tabScrollView.getRight(), 0);
            } else if (fragment.tabWidth * index - 1 < fragment.tabScrollView.getScrollView().getScrollX()) {
                // 该item点击时位于左侧被部分遮罩，需要左移至能完全展现的位置
                fragment.tabScrollView.getScrollView().scrollTo(fragment.tabWidth * index - 1, 0);
            }

            (((TextView) fragment.tabContainer.getChildAt(fragment.currentIndex).findViewById(
                    R.id.title))).setTextColor(BaseApplication.getContext().getResources()
                    .getColor(R.color.text_category));
            // Updated between the two recolorings so the first call grays the old tab and the
            // second highlights the new one.
            fragment.currentIndex = index;

            (((TextView) fragment.tabContainer.getChildAt(fragment.currentIndex).findViewById(
                    R.id.title))).setTextColor(BaseApplication.getContext().getResources()
                    .getColor(R.color.selected));

            // No cached images for this category, so a network load starts; otherwise the cached
            // list is shown without a request.
            if (AppConfig.categoryImages
                    .get(((SearchItem) fragment.categories.get(fragment.currentIndex)).getCategoryId()) == null
                    || AppConfig.categoryImages
                    .get(((SearchItem) fragment.categories.get(fragment.currentIndex)).getCategoryId())
                    .size() == 0) {
                fragment.loadImages();
            } else {
                fragment.getCurrentHolder().errorView.setVisibility(View.INVISIBLE);
                fragment.getCurrentHolder().listView.setVisibility(View.VISIBLE);
                // The cached list is added only to an empty list view, so returning to a tab does
                // not duplicate its rows.
                if (fragment.getCurrentHolder().listView.isEmpty()) {
                    ArrayList pageData = AppConfig.categoryImages
                            .get(((SearchItem) fragment.categories
                                    .get(fragment.currentIndex)).getCategoryId());
                    fragment.getCurrentHolder().listView.addItems(pageData,
                            true);

                }
            }
        }
        // Set even when index is outside the tab strip, so onStart will not redo setup.
        fragment.initialized = true;
    }

}
