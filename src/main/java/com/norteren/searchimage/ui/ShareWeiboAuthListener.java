/*
 * Receives the four results of the Weibo login dialog. The no-argument a() and both error
 * overloads log and uncheck the Sina box. The Bundle overload builds a session from the returned
 * token and expiry, and when its a() is true it saves the token and checks the box.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;
import android.util.Log;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.TokenStore;
import com.norteren.searchimage.image.UiHelper;

final class ShareWeiboAuthListener
	implements com.weibo.sdk.android.d
{
	final ActivityShare activity;

	ShareWeiboAuthListener(ActivityShare activityshare)
	{
		activity = activityshare;
	}

	public final void a()
	{
		Log.d("ActivityShare", "WeiboDialog Cancel");
		activity.sinaCheckBox.setChecked(false);
	}

	public final void a(Bundle bundle)
	{
		String token = bundle.getString("access_token");
		String expiresIn = bundle.getString("expires_in");
		// Expiry comes from the bundle's expires_in, whereas ShareSinaOauthListener passes a fixed
		// string.
		activity.weiboSession = new com.weibo.sdk.android.a_2(token, expiresIn);
		if (activity.weiboSession.a())
		{
			TokenStore.saveToken(activity, activity.weiboSession);
			UiHelper.showToast(R.string.share_platform_bind_sina_success);
			activity.sinaCheckBox.setChecked(true);
		}
	}

	public final void a(com.weibo.sdk.android.f weibodialogerror)
	{
		Log.e("ActivityShare", "WeiboDialogError MSG = " + weibodialogerror.getMessage());
		activity.sinaCheckBox.setChecked(false);
	}

	public final void a(com.weibo.sdk.android.g weiboexception)
	{
		Log.e("ActivityShare", "WeiboException MSG = " + weiboexception.getMessage());
		activity.sinaCheckBox.setChecked(false);
	}
}
