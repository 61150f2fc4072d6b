/*
 * Refreshes the tab strip's top scroll bar; setupPager posts it after adding the tab views.
 */
package com.norteren.searchimage.ui;

/**
 * 设置tab滚动
 */
final class TabScrollRunnable implements Runnable {

    final GroupFragment fragment;

    TabScrollRunnable(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public final void run() {
        this.fragment.tabScrollView.refreshScrollBar();
    }
}
