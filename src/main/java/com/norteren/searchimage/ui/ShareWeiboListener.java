/*
 * Callback for a Sina post request. Both success and failure are posted to the UI thread through
 * runOnUiThread, and failures are also logged.
 */
package com.norteren.searchimage.ui;

import android.util.Log;

import com.norteren.searchimage.image.TokenStore;
import com.umeng.api.sns.UMSnsService;

final class ShareWeiboListener
	implements com.weibo.sdk.android.net.g
{
	final ActivityShare activity;

	ShareWeiboListener(ActivityShare activityshare)
	{
		activity = activityshare;
	}

	public final void a()
	{
		activity.runOnUiThread(new ShareWeiboSuccessRunnable(this));
	}

	public final void a(com.weibo.sdk.android.g weiboexception)
	{
		activity.runOnUiThread(new ShareWeiboErrorRunnable(this));
		Log.e("ActivityShare", "Share to sina error: " + weiboexception.getMessage());
		// For these three values of a(), the Sina account is written off in UMSnsService and the
		// stored token is cleared.
		if (weiboexception.a() == 21327 || weiboexception.a() == 21315 || weiboexception.a() == 21316)
		{
			UMSnsService.writeOffAccount(activity, UMSnsService.SHARE_TO.SINA);
			TokenStore.clearToken();
		}
	}
}
