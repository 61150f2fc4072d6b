package com.norteren.searchimage.ui;

import android.view.View;

import com.umeng.api.sns.UMSnsService;

/**
 * A tap on a platform item asks to cancel that platform's authorization if it is already
 * authorized, otherwise it starts that platform's login.
 */
final class PlatformClickListener implements View.OnClickListener {
	final ActivitySharePlatform platform;

    PlatformClickListener(ActivitySharePlatform activitySharePlatform) {
		platform = activitySharePlatform;
	}
	
	@Override
	public final void onClick(View view) {
		if (view == platform.closeButton) {
			platform.finish();
		} else if (view == platform.sinaItem) {
			if (platform.hasWeiboToken()) {
				// Sina, Tencent and Renren are passed to showCancelOauthDialog as 1, 2 and 3.
				platform.showCancelOauthDialog(1);
			} else {
				platform.authorizeSina();
			}
		} else if (view == platform.tencentItem) {
			if (UMSnsService.isAuthorized(platform, UMSnsService.SHARE_TO.TENC)) {
				platform.showCancelOauthDialog(2);
			} else {
				UMSnsService.oauthTenc(platform, new TencentOauthListener(this));
			}
		} else if (view == platform.renrenItem) {
			if (UMSnsService.isAuthorized(platform, UMSnsService.SHARE_TO.RENR)) {
				platform.showCancelOauthDialog(3);
			} else {
				UMSnsService.oauthRenr(platform, new RenrOauthListener(this));
			}
		}
	}
}
