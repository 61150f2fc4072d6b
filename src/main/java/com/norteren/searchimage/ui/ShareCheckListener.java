/*
 * Handles the share platform checkboxes. Checking one whose account is not yet authorized starts
 * that platform's login. Unchecking any box refreshes the share states, and the send button is
 * updated after every change.
 */
package com.norteren.searchimage.ui;

import android.widget.CompoundButton;

import com.umeng.api.sns.UMSnsService;

final class ShareCheckListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final ActivityShare activity;

	ShareCheckListener(ActivityShare activityshare)
	{
		activity = activityshare;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean checked)
	{
		if (checked)
		{
			// Sina uses the activity's own token check and authorizeSina, while Tencent and Renren
			// go through UMSnsService with the shared oauthListener.
			if (compoundbutton == activity.sinaCheckBox && !activity.hasWeiboToken())
				activity.authorizeSina();
			if (compoundbutton == activity.tencentCheckBox && !UMSnsService.isAuthorized(activity, UMSnsService.SHARE_TO.TENC))
				UMSnsService.oauthTenc(activity, activity.oauthListener);
			if (compoundbutton == activity.renrenCheckBox && !UMSnsService.isAuthorized(activity, UMSnsService.SHARE_TO.RENR))
				UMSnsService.oauthRenr(activity, activity.oauthListener);
		} else
		{
			activity.updateShareStates(false);
		}
		activity.updateSendButton();
	}
}
