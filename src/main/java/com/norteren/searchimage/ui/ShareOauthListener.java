package com.norteren.searchimage.ui;

import android.os.Bundle;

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
		// Shows a per-platform toast; an unlisted platform shows none. The share state resets
		// after either outcome.
		if (share_to == UMSnsService.SHARE_TO.SINA)
			UiHelper.showToast(2131099767);
		else
		if (share_to == UMSnsService.SHARE_TO.TENC)
			UiHelper.showToast(2131099771);
		else
		if (share_to == UMSnsService.SHARE_TO.RENR)
			UiHelper.showToast(2131099775);
		activity.updateShareStates(false);
	}

	public final void onComplete(Bundle bundle, UMSnsService.SHARE_TO share_to)
	{
		if (share_to == UMSnsService.SHARE_TO.SINA)
			UiHelper.showToast(2131099766);
		else
		if (share_to == UMSnsService.SHARE_TO.TENC)
			UiHelper.showToast(2131099770);
		else
		if (share_to == UMSnsService.SHARE_TO.RENR)
			UiHelper.showToast(2131099774);
		activity.updateShareStates(false);
	}
}
