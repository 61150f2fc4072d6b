/*
 * Keeps the share text within 140 characters and shows how many remain on the counter button. The
 * send button state is updated after each edit.
 */
package com.norteren.searchimage.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareTextWatcher
	implements TextWatcher
{
	final ActivityShare activity;

	ShareTextWatcher(ActivityShare activityshare)
	{
		activity = activityshare;
	}

	public final void afterTextChanged(Editable editable)
	{
		// Send stays disabled while the text is empty or no platform is checked.
		activity.updateSendButton();
		// Text past 140 is cut; for example, 150 characters lose the last 10.
		if (editable.length() > 140)
		{
			editable.delete(140, editable.length());
			// setText runs this watcher again, but the text is now at most 140 long, so that pass
			// only updates the counter.
			activity.shareContent.setText(editable);
			activity.shareContent.setSelection(editable.length());
		}
		// The counter shows 140 minus the length, for example 100 after 40 characters.
		activity.textCountButton.setText("" + (140 - editable.toString().length()));
	}

	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}
}
