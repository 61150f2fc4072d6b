/*
 * Dispatches clicks on the share screen by view identity. Back finishes, send restarts the image
 * load task, and the character counter asks before clearing the text. Tapping a platform row flips
 * that row's checkbox.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.widget.CheckBox;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;

final class ShareClickListener
	implements android.view.View.OnClickListener
{
	final ActivityShare activity;

	ShareClickListener(ActivityShare activityshare)
	{
		activity = activityshare;
	}

	public final void onClick(View view)
	{
		if (view == activity.backButton)
			activity.finish();
		else
		if (view == activity.sendButton)
			activity.restartImageLoadTask();
		else
		if (view == activity.textCountButton)
			UiHelper.createHtmlDialog(activity, activity.getString(R.string.share_alert_title_clear_text), new ShareClearListener(this)).show();
		else
		if (view == activity.sinaLayout)
		{
			// Flips the checkbox. setChecked fires the box's change listener if one is set, which
			// can start that platform's authorization.
			CheckBox checkbox = activity.sinaCheckBox;
			boolean flag;
			if (!activity.sinaCheckBox.isChecked())
				flag = true;
			else
				flag = false;
			checkbox.setChecked(flag);
		} else
		if (view == activity.tencentLayout)
		{
			CheckBox checkbox = activity.tencentCheckBox;
			boolean flag;
			if (!activity.tencentCheckBox.isChecked())
				flag = true;
			else
				flag = false;
			checkbox.setChecked(flag);
		} else
		if (view == activity.renrenLayout)
		{
			CheckBox checkbox = activity.renrenCheckBox;
			boolean flag;
			if (!activity.renrenCheckBox.isChecked())
				flag = true;
			else
				flag = false;
			checkbox.setChecked(flag);
		}
	}
}
