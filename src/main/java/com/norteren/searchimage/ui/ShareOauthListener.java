/*
 * Reports the end of an SDK OAuth login with a toast chosen by platform. Sina, Tencent and Renren
 * each have their own success and failure text, and other platforms get no toast. Both outcomes
 * end by refreshing the share states.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;
import com.umeng.api.sns.UMSNSException;
import com.umeng.api.sns.UMSnsService;

final class ShareOauthListener
	implements UMSnsService.OauthCallbackListener
{
	final ActivityShare activity;

	ShareOauthListener(ActivityShare activityshare)
	{
		activity = activityshare;
	}

	public final void onError(UMSNSException umsnsexception, UMSnsService.SHARE_TO share_to)
	{
		if (share_to == UMSnsService.SHARE_TO.SINA)
			UiHelper.showToast(R.string.share_platform_bind_sina_error);
		else
		if (share_to == UMSnsService.SHARE_TO.TENC)
			UiHelper.showToast(R.string.share_platform_bind_qq_error);
		else
		if (share_to == UMSnsService.SHARE_TO.RENR)
			UiHelper.showToast(R.string.share_platform_bind_rr_error);
		// updateShareStates(false) runs whatever the platform or outcome, so the checkboxes are
		// refreshed after a failed login as well.
		activity.updateShareStates(false);
	}

	public final void onComplete(Bundle bundle, UMSnsService.SHARE_TO share_to)
	{
		if (share_to == UMSnsService.SHARE_TO.SINA)
			UiHelper.showToast(R.string.share_platform_bind_sina_success);
		else
		if (share_to == UMSnsService.SHARE_TO.TENC)
			UiHelper.showToast(R.string.share_platform_bind_qq_success);
		else
		if (share_to == UMSnsService.SHARE_TO.RENR)
			UiHelper.showToast(R.string.share_platform_bind_rr_success);
		activity.updateShareStates(false);
	}
}
