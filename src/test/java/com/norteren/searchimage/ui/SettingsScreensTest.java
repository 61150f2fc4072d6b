/*
 * Tests ActivityAbout, ActivityAdvice and ActivityAppAlian, each built directly by Robolectric
 * from an explicit intent. Before each test, setUp starts the local ImageServer, selects Wi-Fi,
 * copies the manifest's version name and code into AppConfig and resets apkUrl. The About tests go
 * through the version row, the update dialog and the help guide. The Advice tests post feedback
 * and read it back from ImageServer.advice(), or expect a failure when the device id cannot be
 * read.
 */
package com.norteren.searchimage.ui;

import static com.norteren.searchimage.TestSupport.waitFor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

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
import com.norteren.searchimage.stub.ImageServer;

/** About, Advice and the recommended-apps screen, opened as the settings tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * The application context, used for intents, strings, preferences and system services.
	 */
	private Context app;

	@Before
	public void setUp() throws Exception {
		ImageServer.start();
		TestSupport.useWifi();
		app = RuntimeEnvironment.getApplication();
		// 与 BaseActivity 一样，从清单取出当前版本
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		AppConfig.versionName = info.versionName;
		AppConfig.versionCode = info.versionCode;
		AppConfig.apkUrl = "";
	}

	/**
	 * Reads a dialog view's text by id; the cast fails if the view is not a TextView.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutVersionRowFindsTheNewerVersionAndOffersIt() throws Exception {
		final ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, new Intent(app, ActivityAbout.class)).setup().get();
		assertEquals(app.getString(R.string.about_version), about.titleText.getText().toString());
		// Before any check the row shows 1.0; after the check AppConfig.versionName holds the
		// version offered as new, which is no longer 1.0.
		assertEquals("1.0", about.versionText.getText().toString());

		// Clicking starts the check: the title switches to the checking text at once, and the wait
		// ends when the reply changes it.
		about.versionLayout.performClick();
		final String checking = app.getString(R.string.about_version_ing);
		assertEquals(checking, about.titleText.getText().toString());
		waitFor(() -> !checking.equals(about.titleText.getText().toString()));

		assertEquals(app.getString(R.string.about_account_info), about.titleText.getText().toString());
		assertEquals(View.VISIBLE, about.newVersionText.getVisibility());
		assertEquals(AppConfig.versionName, about.newVersionText.getText().toString());
		assertFalse("1.0".equals(AppConfig.versionName));
		// Finding a newer version also opens a dialog whose message is AppConfig.updateDesc,
		// filled from the reply.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(AppConfig.updateDesc.isEmpty());
		assertEquals(AppConfig.updateDesc, text(dialog, R.id.alert_message));

		// 已知有新版本时，再点版本行直接打开更新对话框
		dialog.dismiss();
		about.versionLayout.performClick();
		// assertNotSame shows that a new dialog was opened rather than the dismissed one being
		// shown again.
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aboutHelpGuideClosesAndBackLeaves() {
		ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, new Intent(app, ActivityAbout.class)).setup().get();
		about.helpLayout.performClick();
		assertTrue(about.guideView.isShown());
		// The guide has 6 pages; the close button stays hidden until index 4, reached here without
		// animation.
		assertEquals(6, about.viewPager.getAdapter().getCount());
		assertEquals(View.GONE, about.closeButton.getVisibility());
		about.viewPager.setCurrentItem(4, false);
		assertEquals(View.VISIBLE, about.closeButton.getVisibility());
		// Closing also stores show_prompt_main as false, the same flag ActivityMain's guide uses.
		about.closeButton.performClick();
		assertFalse(about.guideView.isShown());
		assertFalse(app.getSharedPreferences("Search_Image", 0).getBoolean("show_prompt_main", true));

		// Back 先关闭引导，再关闭界面
		about.helpLayout.performClick();
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(about.guideView.isShown());
		assertFalse(about.isFinishing());
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());

		// A new screen is needed to check the on-screen back button, since the first one is
		// already finishing.
		ActivityAbout other = Robolectric.buildActivity(ActivityAbout.class, new Intent(app, ActivityAbout.class)).setup().get();
		other.backButton.performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void adviceIsPostedAndTheScreenCloses() throws Exception {
		final ActivityAdvice advice = Robolectric.buildActivity(ActivityAdvice.class, new Intent(app, ActivityAdvice.class)).setup().get();
		// The submit button follows the text: disabled while empty, enabled once text is typed,
		// disabled again when cleared.
		assertFalse(advice.submitButton.isEnabled());
		advice.contentInput.setText("图片太少");
		assertTrue(advice.submitButton.isEnabled());
		advice.contentInput.setText("");
		assertFalse(advice.submitButton.isEnabled());

		advice.contentInput.setText("图片太少");
		advice.submitButton.performClick();
		// A successful post toasts success and finishes the screen; the newest stored entry holds
		// the content in its second field.
		waitFor(() -> advice.isFinishing());
		assertEquals(app.getString(R.string.advice_send_success), ShadowToast.getTextOfLatestToast());
		List<String[]> stored = ImageServer.advice();
		assertEquals("图片太少", stored.get(stored.size() - 1)[1]);
	}

	@Test
	public void adviceWithoutDeviceIdFailsAndStays() throws Exception {
		// Without READ_PHONE_STATE the device id cannot be read, so the post fails: a failure
		// toast, the screen stays open and the server stores nothing new.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		final ActivityAdvice advice = Robolectric.buildActivity(ActivityAdvice.class, new Intent(app, ActivityAdvice.class)).setup().get();
		int stored = ImageServer.advice().size();
		advice.contentInput.setText("没有权限");
		advice.submitButton.performClick();
		// Waits for submitting to return to false before checking the outcome.
		waitFor(() -> !advice.submitting);
		assertEquals(app.getString(R.string.advice_send_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(advice.isFinishing());
		assertEquals(stored, ImageServer.advice().size());
	}

	@Test
	public void recommendedAppsOpensAndBackCloses() {
		ActivityAppAlian alian = Robolectric.buildActivity(ActivityAppAlian.class, new Intent(app, ActivityAppAlian.class)).setup().get();
		ListView list = (ListView) alian.findViewById(R.id.app_alian_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		// The recommended-apps list is visible but has no rows here.
		assertEquals(0, list.getCount());
		alian.findViewById(R.id.app_alian_btn_back).performClick();
		assertTrue(alian.isFinishing());
	}
}
