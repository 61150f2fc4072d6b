/*
 * Runs UpdateManager's check against the image server started in setUp, with a bare Activity as
 * host, and checks the offer dialog, the toasts, the downloaded APK and the install notification.
 * setUp copies the installed package's versionName and versionCode into AppConfig and clears
 * apkUrl, so a test can see the check fill it in. The check and the download finish
 * asynchronously. The test waits by pumping the main looper until the manager's checking or
 * downloading flag drops. Tests change static fields of AppConfig and Constants, and the one that
 * redirects UPDATE_API restores it in finally.
 */
package com.norteren.searchimage.image;

import static com.norteren.searchimage.TestSupport.waitFor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norteren.searchimage.R;
import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.stub.ImageServer;

/** The update check with a plain Activity as host, as ActivityMain runs it at start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private Context app;
	private Activity host;

	@Before
	public void setUp() throws Exception {
		ImageServer.start();
		TestSupport.useWifi();
		app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		AppConfig.versionName = info.versionName;
		AppConfig.versionCode = info.versionCode;
		AppConfig.apkUrl = "";
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * force is passed through unchanged. waitFor idles the main looper repeatedly and fails after
	 * 15 s if checking stays true.
	 */
	private void checkAndWait(final UpdateManager manager, boolean force) throws Exception {
		manager.check(force);
		waitFor(() -> !manager.checking);
	}

	@Test
	public void newerVersionIsOfferedAndConfirmingDownloadsTheApk() throws Exception {
		// BaseApplication sets the flag when the SD card is mounted
		AppConfig.sdCardAvailable = true;
		final UpdateManager manager = new UpdateManager(host);
		checkAndWait(manager, false);

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's message must equal AppConfig.updateDesc, and apkUrl must no longer be empty
		// once the check has run.
		assertEquals(AppConfig.updateDesc, ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
		assertFalse(AppConfig.apkUrl.isEmpty());

		// OK dismisses the dialog and starts the download, which is then awaited through the
		// downloading flag.
		dialog.findViewById(R.id.alert_ok).performClick();
		assertFalse(dialog.isShowing());
		waitFor(() -> !manager.downloading);
		assertEquals(app.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());

		File apk = new File(FileUtils.getApksDir(), "so_image.apk");
		assertTrue(apk.length() > 0);
		// The file size is compared with a fresh fetch of apkUrl, so a short or partial write
		// fails the test.
		assertEquals(HttpUtils.fetchBytes(AppConfig.apkUrl).length, apk.length());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 10 must exist. Its content intent views the APK's path with the
		// package-archive MIME type, the intent Android uses to install a package.
		Notification n = shadowOf(nm).getNotification(10);
		assertNotNull(n);
		Intent install = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void forcedCheckSaysWhenThereIsNoUpdateOrItFailed() throws Exception {
		// With versionCode at Integer.MAX_VALUE no offered version is newer. A plain check then
		// stays silent, with no toast, while a forced one toasts the no-new-version text and shows
		// no dialog.
		AppConfig.versionCode = Integer.MAX_VALUE;
		UpdateManager manager = new UpdateManager(host);
		checkAndWait(manager, false);
		assertNull(ShadowToast.getLatestToast());
		checkAndWait(manager, true);
		assertEquals(app.getString(R.string.setting_about_no_new_version), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		String api = Constants.UPDATE_API;
		// Points the check at a path past the update API, so a forced check fails and toasts the
		// update-failed text.
		Constants.UPDATE_API = api + "/missing";
		try {
			checkAndWait(manager, true);
		} finally {
			Constants.UPDATE_API = api;
		}
		assertEquals(app.getString(R.string.toast_update_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutStorageNothingIsDownloaded() throws Exception {
		// With no storage, confirming the offer still ends the download step, but with the
		// large-download-failed toast and no APK file written.
		AppConfig.sdCardAvailable = false;
		final UpdateManager manager = new UpdateManager(host);
		checkAndWait(manager, false);
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
		waitFor(() -> !manager.downloading);
		assertEquals(app.getString(R.string.notify_large_download_failed_title), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(FileUtils.getApksDir(), "so_image.apk").exists());
	}
}
