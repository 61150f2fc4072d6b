/*
 * Handles Sina authorization done through UMSnsService rather than the Weibo dialog, turning the
 * result into the same kind of Oauth2AccessToken that SinaAuthDialogListener stores.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.TokenStore;
import com.norteren.searchimage.image.UiHelper;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;
import com.weibo.sdk.android.Oauth2AccessToken;

final class SinaOauthListener implements UMSnsService.OauthCallbackListener {
	final ActivitySharePlatform platform;

	SinaOauthListener(ActivitySharePlatform activitySharePlatform) {
		platform = activitySharePlatform;
	}

	public final void onError(UMSNSException exception, UMSnsService.SHARE_TO target) {
		Toast.makeText(platform, R.string.share_platform_bind_sina_error, Toast.LENGTH_SHORT).show();
	}

	public final void onComplete(Bundle values, UMSnsService.SHARE_TO target) {
		// The token comes from the access_key entry, and the expiry is not read from the result
		// but fixed at the string 144000.
		String accessToken = values.getString("access_key");
		String expiresIn = "144000";
		platform.weiboSession = new Oauth2AccessToken(accessToken, expiresIn);
		// As in SinaAuthDialogListener, nothing is saved or shown unless a() returns true.
		if (platform.weiboSession.a()) {
			TokenStore.saveToken(platform, platform.weiboSession);
			UiHelper.showToast(R.string.share_platform_bind_sina_success);
			platform.sinaStatus.setText(R.string.share_platform_unbind_sina);
		}
	}
}
