/*
 * On a confirmed Sina logout, writes off the UMSnsService account, clears the saved token, resets
 * the status row to its bind text and drops the in-memory weiboSession.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.ConfirmCallback;
import com.norteren.searchimage.image.TokenStore;
import com.umeng.api.sns.UMSnsService;

final class SinaLogoutCallback implements ConfirmCallback {
	final ActivitySharePlatform platform;

	SinaLogoutCallback(ActivitySharePlatform activitySharePlatform) {
		platform = activitySharePlatform;
	}

	public final void onConfirm() {
		UMSnsService.writeOffAccount(platform, UMSnsService.SHARE_TO.SINA);
		TokenStore.clearToken();
		platform.sinaStatus.setText(R.string.share_platform_bind_sina);
		platform.weiboSession = null;
	}
}
