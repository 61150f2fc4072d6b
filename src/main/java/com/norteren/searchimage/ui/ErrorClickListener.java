/*
 * Sends the retry button click on GroupFragment's error layout to the reload that matches the last
 * error code stored by showError.
 */
package com.norteren.searchimage.ui;

import android.view.View;

/**
 * 错误点击事件
 */
final class ErrorClickListener implements View.OnClickListener {

    final GroupFragment fragment;

    ErrorClickListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.fragment.retryButton) {
            // -1 means the category list failed, so categories are reloaded; -3 reloads the
            // current tab's images; other codes do nothing.
            if (this.fragment.errorState == -1) {
                this.fragment.loadCategories();
            } else if (this.fragment.errorState == -3) {
                this.fragment.loadImages();
            }
        }
    }

}
