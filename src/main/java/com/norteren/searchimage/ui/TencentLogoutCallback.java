/*
 * Runs when the user confirms cancelling Tencent authorization: the UMSnsService account is
 * written off and the Tencent status row returns to its bind text.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.ConfirmCallback;
import com.umeng.api.sns.UMSnsService;

final class TencentLogoutCallback implements ConfirmCallback {
	final ActivitySharePlatform platform;

	TencentLogoutCallback(ActivitySharePlatform activitySharePlatform) {
		platform = activitySharePlatform;
	}

	public final void onConfirm() {
		UMSnsService.writeOffAccount(platform, UMSnsService.SHARE_TO.TENC);
		platform.tencentStatus.setText(R.string.share_platform_bind_qq);
	}
}
