/*
 * Receives the result of the Tencent login started from PlatformClickListener: an error shows a
 * short toast, while success switches the Tencent status row to its unbind text and toasts
 * success.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.norteren.searchimage.R;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;

final class TencentOauthListener implements UMSnsService.OauthCallbackListener {
	final PlatformClickListener clickListener;

	TencentOauthListener(PlatformClickListener platformClickListener) {
		clickListener = platformClickListener;
	}

	public final void onError(UMSNSException exception, UMSnsService.SHARE_TO target) {
		// Toasts here are built against the activity reached through the click listener, unlike
		// the Renren listener, which uses UiHelper.
		Toast.makeText(clickListener.platform, R.string.share_platform_bind_qq_error, Toast.LENGTH_SHORT).show();
	}

	public final void onComplete(Bundle values, UMSnsService.SHARE_TO target) {
		clickListener.platform.tencentStatus.setText(R.string.share_platform_unbind_qq);
		Toast.makeText(clickListener.platform, R.string.share_platform_bind_qq_success, Toast.LENGTH_SHORT).show();
	}
}
