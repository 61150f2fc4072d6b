/*
 * Runs when the user confirms cancelling Renren authorization: the UMSnsService account is written
 * off, then the Renren status row goes back to its bind text.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.ConfirmCallback;
import com.umeng.api.sns.UMSnsService;

final class RenrLogoutCallback implements ConfirmCallback {
	final ActivitySharePlatform platform;

	RenrLogoutCallback(ActivitySharePlatform activitySharePlatform) {
		platform = activitySharePlatform;
	}

	public final void onConfirm() {
		UMSnsService.writeOffAccount(platform, UMSnsService.SHARE_TO.RENR);
		platform.renrenStatus.setText(R.string.share_platform_bind_rr);
	}
}
