/*
 * Makes a tab title selectable: clicking it scrolls the pager to that tab with animation, and the
 * pager's page-change listener does the rest.
 */
package com.norteren.searchimage.ui;

import android.view.View;

/**
 * tab标题点击事件
 */
final class GroupTabClickListener implements View.OnClickListener {

    final GroupFragment fragment;

    final int position;

    GroupTabClickListener(GroupFragment groupFragment,int index) {
        this.fragment = groupFragment;
        this.position = index;
    }

    @Override
    public final void onClick(View view) {
        // Clicking the tab already selected does nothing.
        if (this.position != this.fragment.currentIndex) {
            this.fragment.pager.setCurrentItem(this.position, true);
        }
    }
}
