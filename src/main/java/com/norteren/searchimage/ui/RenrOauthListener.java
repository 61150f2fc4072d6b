/*
 * Receives the result of the Renren login started from PlatformClickListener, reporting failure
 * with a toast or, on success, switching the Renren status row to its unbind text and toasting
 * success.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;

final class RenrOauthListener implements UMSnsService.OauthCallbackListener {
	/**
	 * Kept only to reach its activity's Renren status view.
	 */
	final PlatformClickListener clickListener;

	RenrOauthListener(PlatformClickListener platformClickListener) {
		clickListener = platformClickListener;
	}
	
	public final void onError(UMSNSException exception, UMSnsService.SHARE_TO target) {
		UiHelper.showToast(R.string.share_platform_bind_rr_error);
	}

	public final void onComplete(Bundle values, UMSnsService.SHARE_TO target) {
		clickListener.platform.renrenStatus.setText(R.string.share_platform_unbind_rr);
		UiHelper.showToast(R.string.share_platform_bind_rr_success);
	}
}
