/*
 * Handles list events for GroupFragment's current tab: pull-to-refresh restarts the tab from its
 * first page, load-more fetches the next page while the tab's has-more flag is 0, and selecting an
 * image opens ActivityImage at that image. It reads and writes the fragment's currentIndex,
 * pageCounts, hasMoreFlags and loadingMore; startActivityForResult uses request code 1 so the
 * fragment's onActivityResult can merge pages loaded on the image screen.
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.os.Bundle;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.CategoryViewHolder;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.GroupImage;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.widget.CascadeRefreshListener;

/**
 * 下拉刷新和点击事件
 */
final class GroupLoadListener implements CascadeRefreshListener {

    final GroupFragment fragment;

    GroupLoadListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public final void onRefresh() {
        // A refresh already in progress is not started again; onPause and page changes clear the
        // flag.
        if (!this.fragment.loadingMore) {
            this.fragment.loadingMore = true;
            //初始化
            this.fragment.hasMoreFlags.put(this.fragment.currentIndex, 0);
            this.fragment.pageCounts.put(this.fragment.currentIndex, 0);
            this.fragment.loadImages();
        }
    }

    @Override
    public final void onLoadMore() {
        // Flag 0 means more pages may exist; any other value ends the refresh animation and tells
        // the user this is the last page.
        if ((Integer) this.fragment.hasMoreFlags.get(this.fragment.currentIndex) == 0) {
            this.fragment.loadImages();
        } else {
            ((CategoryViewHolder) this.fragment.pager.findViewWithTag(this.fragment.pager.getCurrentItem())
                    .getTag(R.id.tag_key_holder)).listView.onRefreshComplete();
            UiHelper.showToast(R.string.loading_already_the_last_page);
        }
    }

    @Override
    public final void onImageSelected(SearchItem searchItem) {
        // resumed is set again only in onResume, so repeated selections open one image screen at
        // most.
        if (this.fragment.resumed) {
            this.fragment.resumed = false;
            // go to ImageActivity
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.EXTRA_SOURCE, 1);
            bundle.putString(Constants.EXTRA_CATEGORY_ID, ((SearchItem) this.fragment.categories
                    .get(this.fragment.currentIndex)).getCategoryId());
            bundle.putInt(Constants.EXTRA_PAGE, (Integer) this.fragment.pageCounts.get(this.fragment.currentIndex));
            bundle.putInt(Constants.EXTRA_HAS_MORE, (Integer) this.fragment.hasMoreFlags.get(this.fragment.currentIndex));
            // Looks through the tab's shared image list for the first entry whose category id
            // equals the selected item's; with no match the image screen starts at index 0.
            int index = 0;
            while (true) {
                if (index >= AppConfig.categoryImages
                        .get(((SearchItem) this.fragment.categories.get(this.fragment.currentIndex)).getCategoryId())
                        .size()) {
                    // not found, start from the first image
                    index = 0;
                    break;
                }
                if (searchItem.getCategoryId()
                        .equals(((GroupImage) AppConfig.categoryImages
                                .get(((SearchItem) this.fragment.categories.get(this.fragment.currentIndex)).getCategoryId()).get(index)).getCategoryId())) {
                    break;
                }
                index++;
            }
            bundle.putInt(Constants.EXTRA_INDEX, index);
            Intent intent = new Intent();
            intent.setClass(this.fragment.activity, ActivityImage.class);
            intent.putExtras(bundle);
            this.fragment.startActivityForResult(intent, 1);
        }
    }

}
