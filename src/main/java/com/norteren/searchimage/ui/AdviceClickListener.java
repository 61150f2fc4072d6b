/*
 * Routes clicks on the advice screen: the back button closes the activity and the submit button
 * calls ActivityAdvice.submitAdvice with that activity.
 */
package com.norteren.searchimage.ui;

import android.view.View;

/**
 * 各种事件
 */
final class AdviceClickListener implements View.OnClickListener {

    /**
     * The screen whose buttons are matched by reference in onClick.
     */
    final ActivityAdvice activity;

    AdviceClickListener(ActivityAdvice activityAdvice) {
        this.activity = activityAdvice;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.activity.backButton) {
            this.activity.finish();
        } else if (view == this.activity.submitButton) {
            ActivityAdvice.submitAdvice(this.activity);
        }
    }
}
