/*
 * Reacts to the user switching category pages: it stops any image load still running for the old
 * page and then posts GroupPageSelectedRunnable. The runnable switches the tab, indicator and list
 * to the new index.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.CategoryViewHolder;
import com.norteren.searchimage.image.UiHelper;

/**
 * 图集左右切换事件
 */
final class GroupPageChangeListener implements ViewPager.OnPageChangeListener {

    final GroupFragment fragment;

    GroupPageChangeListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f,
                                     int i1) {
    }

    @Override
    public final void onPageSelected(int index) {
        // cancel loading
        if (this.fragment.imageTask != null
                && this.fragment.imageTask.getStatus() != AsyncTask.Status.FINISHED) {
            // A cancelled task never reaches onPostExecute, so the loading flag, progress dialog
            // and refresh state are reset here instead.
            this.fragment.imageTask.cancel(true);
            this.fragment.loadingMore = false;
            UiHelper.dismissProgressDialog();
            // currentIndex still holds the old tab, since the posted runnable updates it, so this
            // ends the old page's refresh animation.
            if (this.fragment.currentIndex != index) {
                View view = this.fragment.pager.findViewWithTag(this.fragment.currentIndex);

                if (view != null) {
                    CategoryViewHolder holder = (CategoryViewHolder) view
                            .getTag(R.id.tag_key_holder);
                    if (holder != null) {
                        holder.listView.onRefreshComplete();
                    }
                }
            }
        }
        // Posted so the new page's view exists when the runnable looks it up by tag.
        this.fragment.pager.post(new GroupPageSelectedRunnable(this, index));
    }
}
