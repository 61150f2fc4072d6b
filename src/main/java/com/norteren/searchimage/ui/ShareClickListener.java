package com.norteren.searchimage.ui;

import android.view.View;
import android.widget.CheckBox;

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
		// Matches the clicked view by identity.
		if (view == activity.backButton)
			activity.finish();
		else
		if (view == activity.sendButton)
			activity.restartImageLoadTask();
		else
		if (view == activity.textCountButton)
			UiHelper.createHtmlDialog(activity, activity.getString(2131099764), new ShareClearListener(this)).show();
		else
		if (view == activity.sinaLayout)
		{
			// Tapping the whole row inverts its checkbox. The same applies to the two rows below.
			CheckBox checkbox2 = activity.sinaCheckBox;
			boolean flag2;
			if (!activity.sinaCheckBox.isChecked())
				flag2 = true;
			else
				flag2 = false;
			checkbox2.setChecked(flag2);
		} else
		if (view == activity.tencentLayout)
		{
			CheckBox checkbox1 = activity.tencentCheckBox;
			boolean flag1;
			if (!activity.tencentCheckBox.isChecked())
				flag1 = true;
			else
				flag1 = false;
			checkbox1.setChecked(flag1);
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
