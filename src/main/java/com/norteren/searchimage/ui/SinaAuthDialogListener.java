/*
 * Handles the Weibo SDK's authorization dialog for Sina: errors, exceptions and cancel are only
 * logged, while completion builds an Oauth2AccessToken from the returned access_token and
 * expires_in.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;
import android.util.Log;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.TokenStore;
import com.norteren.searchimage.image.UiHelper;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.norteren.searchimage.ui.WeiboAuthListener;
import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;

final class SinaAuthDialogListener implements WeiboAuthListener {
	final ActivitySharePlatform platform;

	SinaAuthDialogListener(ActivitySharePlatform activitySharePlatform) {
		platform = activitySharePlatform;
	}
	
	@Override
	public final void onWeiboException(g exception) {
		Log.e("ActivitySharePlatform", "WeiboException MSG = " + exception.getMessage());
	}

	@Override
	public final void onError(f error) {
		Log.e("ActivitySharePlatform", "WeiboDialogError MSG = " + error.getMessage());
	}

	@Override
	public final void onComplete(Bundle values) {
		// Both values are read as strings; a key missing from the bundle yields null.
		String token = values.getString("access_token");
		String expiresIn = values.getString("expires_in");
		platform.weiboSession = new Oauth2AccessToken(token, expiresIn);
		// The session is stored and the status row switched only when a() returns true; otherwise
		// weiboSession still holds the new token and no toast or text change is shown.
		if (platform.weiboSession.a()) {
			TokenStore.saveToken(platform, platform.weiboSession);
			UiHelper.showToast(R.string.share_platform_bind_sina_success);
			platform.sinaStatus.setText(R.string.share_platform_unbind_sina);
		}
	}

	@Override
	public final void onCancel() {
		Log.d("ActivitySharePlatform", "WeiboDialog Cancel");
	}
}
