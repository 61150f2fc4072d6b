/*
 * Handles a Sina login done through the sharing SDK. On success it builds a Weibo session from the
 * returned access key with a fixed expiry string. If the session's a() returns true, it saves the
 * token and checks the Sina box; on error it shows a toast and unchecks the box.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.TokenStore;
import com.norteren.searchimage.image.UiHelper;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;

final class ShareSinaOauthListener
	implements UMSnsService.OauthCallbackListener
{
	final ActivityShare activity;

	ShareSinaOauthListener(ActivityShare activityshare)
	{
		activity = activityshare;
	}

	public final void onComplete(Bundle bundle, UMSnsService.SHARE_TO share_to)
	{
		// The bundle must be non-null, and a missing access_key gives a null token.
		String token = bundle.getString("access_key");
		activity.weiboSession = new com.weibo.sdk.android.a_2(token, "144000");
		// The token is stored and the box checked only when a() returns true; otherwise nothing is
		// shown.
		if (activity.weiboSession.a())
		{
			TokenStore.saveToken(activity, activity.weiboSession);
			UiHelper.showToast(R.string.share_platform_bind_sina_success);
			activity.sinaCheckBox.setChecked(true);
		}
	}

	public final void onError(UMSNSException umsnsexception, UMSnsService.SHARE_TO share_to)
	{
		UiHelper.showToast(R.string.share_platform_bind_sina_error);
		activity.sinaCheckBox.setChecked(false);
	}
}
