/*
 * Opens ActivitySharePlatform and checks that each platform row's label switches between bind and
 * unbind text as the row is signed in and out. setUp writes off every SHARE_TO account and clears
 * TokenStore, so each test starts with all rows signed out. The Sina row's state shows in
 * TokenStore, and for web sign-in also in UMSnsService. The Renren row's state shows in
 * UMSnsService. The second test installs a package named com.sina.weibo in the shadow
 * PackageManager, and its versionName decides which Sina sign-in path the click takes.
 */
package com.norteren.searchimage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.TokenStore;
import com.umeng.api.sns.UMSnsService;
import com.umeng.api.sns.UMSnsService.SHARE_TO;

@RunWith(RobolectricTestRunner.class)
public class ActivitySharePlatformTest {

	private Context app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		for (SHARE_TO to : SHARE_TO.values())
			UMSnsService.writeOffAccount(app, to);
		TokenStore.clearToken();
	}

	/** SettingsFragment.openSharePlatform starts it with a plain Intent. */
	private static ActivitySharePlatform open() {
		return Robolectric.buildActivity(ActivitySharePlatform.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivitySharePlatform.class)).setup().get();
	}

	/**
	 * Reads the current text of the TextView with the given id.
	 */
	private static String status(ActivitySharePlatform p, int id) {
		return ((TextView) p.findViewById(id)).getText().toString();
	}

	@Test
	public void showsStatesSignsInAndAfterConfirmSignsOut() {
		ActivitySharePlatform platform = open();
		assertEquals(platform.getString(R.string.share_platform_bind_sina), status(platform, R.id.share_platform_tv_sina));
		assertEquals(platform.getString(R.string.share_platform_bind_qq), status(platform, R.id.share_platform_tv_qq));
		assertEquals(platform.getString(R.string.share_platform_bind_rr), status(platform, R.id.share_platform_tv_rr));

		// A click on a signed-out row signs it in at once, with no dialog, and its label turns to
		// the unbind text.
		platform.findViewById(R.id.share_platform_sina).performClick();
		platform.findViewById(R.id.share_platform_rr).performClick();
		assertEquals(platform.getString(R.string.share_platform_unbind_sina), status(platform, R.id.share_platform_tv_sina));
		assertEquals(platform.getString(R.string.share_platform_unbind_rr), status(platform, R.id.share_platform_tv_rr));
		assertTrue(TokenStore.loadToken().a());
		assertTrue(UMSnsService.isAuthorized(app, SHARE_TO.RENR));

		// a signed-in one asks first, then signs out
		platform.findViewById(R.id.share_platform_sina).performClick();
		// A signed-in row asks first. OK on the dialog signs out, returns the label to the bind
		// text and makes TokenStore.loadToken().a() false.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.alert_ok).performClick();
		assertEquals(platform.getString(R.string.share_platform_bind_sina), status(platform, R.id.share_platform_tv_sina));
		assertFalse(TokenStore.loadToken().a());
		platform.findViewById(R.id.share_platform_rr).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
		assertFalse(UMSnsService.isAuthorized(app, SHARE_TO.RENR));
		assertEquals(platform.getString(R.string.share_platform_bind_rr), status(platform, R.id.share_platform_tv_rr));

		// The back button finishes the activity.
		platform.findViewById(R.id.share_platform_btn_back).performClick();
		assertTrue(platform.isFinishing());
	}

	@Test
	public void sinaUsesSingleSignOnOnlyWithWeiboClient300OrNewer() {
		// At versionName 2.9.1 the click takes the SDK's web sign-in. The stored token is
		// "stub-sina", and UMSnsService is authorized for SINA too.
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		weibo.versionName = "2.9.1";
		shadowOf(app.getPackageManager()).installPackage(weibo);
		ActivitySharePlatform platform = open();
		platform.findViewById(R.id.share_platform_sina).performClick();
		assertEquals("stub-sina", TokenStore.loadToken().getToken()); // the SDK's web sign-in
		assertTrue(UMSnsService.isAuthorized(app, SHARE_TO.SINA));

		// Signs out and clears the token before reinstalling the package at 3.0.1, so the second
		// sign-in starts from nothing.
		UMSnsService.writeOffAccount(app, SHARE_TO.SINA);
		TokenStore.clearToken();
		weibo.versionName = "3.0.1";
		shadowOf(app.getPackageManager()).installPackage(weibo);
		platform = open();
		platform.findViewById(R.id.share_platform_sina).performClick();
		// At 3.0.1 the single sign-on path runs. Its token is stored, but UMSnsService stays
		// unauthorized for SINA, and the row still shows the unbind label.
		assertEquals("stub-sina-sso", TokenStore.loadToken().getToken());
		assertFalse(UMSnsService.isAuthorized(app, SHARE_TO.SINA));
		assertEquals(platform.getString(R.string.share_platform_unbind_sina), status(platform, R.id.share_platform_tv_sina));
	}
}
