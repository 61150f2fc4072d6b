/*
 * Keeps a submit button in step with a text field: after each edit the button is enabled and
 * colored only while the text is non-empty.
 */
package com.norteren.searchimage.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.norteren.searchimage.R;

final class AdviceTextWatcher implements TextWatcher { 
	final ActivityAdvice activity;

	AdviceTextWatcher(ActivityAdvice activityadvice) {
        super();
        activity = activityadvice;
    }

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
    }

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
    }

	public final void afterTextChanged(Editable s) {
		// Any character, even a single space, counts as non-empty; only zero length grays out and
		// disables the button.
		if (s.toString().length() == 0) {
			activity.submitButton.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.gray));
			activity.submitButton.setEnabled(false);
		} else {
			activity.submitButton.setTextColor(BaseApplication.getContext().getResources().getColor(R.color.selected));
			activity.submitButton.setEnabled(true);
		}
    }
}
