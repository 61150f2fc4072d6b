/*
 * Reloads the current tab's images when the retry button on an empty-list error view is tapped.
 */
package com.norteren.searchimage.ui;

import android.view.View;

/**
 * 重新加载button的点击事件
 */
final class BeautyPageRetryListener implements View.OnClickListener {

    final CategoryListTask task;

    BeautyPageRetryListener(CategoryListTask categoryListTask) {
        this.task = categoryListTask;
    }

    @Override
    public final void onClick(View view) {
        // CategoryListTask sets this listener only when the list ended empty, so the retry reloads
        // that same tab.
        this.task.fragment.loadImages();
    }
}
