/*
 * Drives the settings tab of a launched ActivityMain with synthetic clicks and touches. It checks
 * the preferences the two switches write, that the cache is cleared only after confirmation, and
 * which screen each row starts. A separate test draws the slide switch off-screen in both states.
 * Time is stepped by hand: the main looper's clock moves in small rounds while real sleeps let
 * background threads post their results back.
 */
package com.norteren.searchimage.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norteren.searchimage.R;
import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.stub.ImageServer;
import com.norteren.searchimage.widget.ViewSlideSwitch;

/** Tab 4 of ActivityMain: the two switches, clearing the cache and the rows that open screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

	/**
	 * Each round moves the main looper's clock 100 ms ahead and runs what came due, then sleeps 20
	 * ms of real time so worker threads can post back; idle(3) thus covers 300 ms of looper time.
	 */
	private static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** A tap that ends left (off) or right (on) of the switch's middle. */
	private static void slide(ViewSlideSwitch view, boolean on) {
		long t = SystemClock.uptimeMillis();
		// The press is always at (1, 1), so only the lift point, getRight() or 0, decides which
		// side of the middle the gesture ends on.
		float x = on ? view.getRight() : 0;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 1, 0));
	}

	/** Drawn on a real canvas, off and on, the switch shows its two states. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void switchDrawsBothStates() {
		ViewSlideSwitch view = new ViewSlideSwitch(RuntimeEnvironment.getApplication(), null);
		// Both specs 0 mean UNSPECIFIED with size 0, so the switch picks its own size; a zero
		// width or height would make createBitmap below throw.
		view.measure(0, 0);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap off = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(off));
		view.setChecked(true);
		Bitmap on = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(on));
		assertFalse(off.sameAs(on));
	}

	@Test
	public void switchesClearCacheAndRowsOfTheSettingsTab() throws Exception {
		ImageServer.start();
		TestSupport.useWifi();
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("Search_Image", 0);
		prefs.edit().putBoolean("show_prompt_main", false).commit();
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		// Up to 100 rounds, about 10 s of looper time, for the splash to finish and the activity
		// to set initialized.
		for (int i = 0; i < 100 && !main.initialized; i++)
			idle(1);
		((RadioButton) main.tabGroup.getChildAt(4)).setChecked(true);
		idle(3);
		SettingsFragment tab = main.settingsFragment;
		assertTrue(tab.isResumed());

		// Each getBoolean default is the opposite of the expected value, so a key the switch never
		// wrote fails the assert instead of passing on the default.
		slide(tab.suggestionSwitch, false);
		assertFalse(prefs.getBoolean("show_suggestion", true));
		slide(tab.historySwitch, false);
		assertFalse(prefs.getBoolean("show_history", true));
		slide(tab.historySwitch, true);
		assertTrue(prefs.getBoolean("show_history", false));

		// 清除缓存：先确认，再清空 _cache 表和缓存目录
		CacheUtils.saveCache("http://h/page", "cached");
		File cached = new File(FileUtils.getCacheDir(), "thumb");
		new FileOutputStream(cached).close();
		tab.clearCacheLayout.performClick();
		// The click only opens the confirm dialog; nothing is removed before its OK button is
		// pressed.
		assertTrue(cached.exists());
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_ok).performClick();
		// The bar shows as soon as OK is pressed, but the success toast and the bar's hiding
		// arrive later through the main looper, hence the wait loop.
		assertEquals(View.VISIBLE, tab.progressBar.getVisibility());
		String done = app.getString(R.string.setting_clearcache_success);
		for (int i = 0; i < 100 && !done.equals(ShadowToast.getTextOfLatestToast()); i++)
			idle(1);
		assertEquals(done, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, tab.progressBar.getVisibility());
		assertNull(CacheUtils.readCache("http://h/page"));
		assertFalse(cached.exists());

		View[] rows = { tab.favoriteLayout, tab.appAlianLayout, tab.shareLayout, tab.aboutLayout, tab.adviceLayout };
		Class<?>[] screens = { ActivityFavorite.class, ActivityAppAlian.class, ActivitySharePlatform.class,
				ActivityAbout.class, ActivityAdvice.class };
		for (int i = 0; i < rows.length; i++) {
			rows[i].performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// start caused by that row's click.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// 关于, scrolled to the list's end, shows above the floating tab bar and a tap there opens it
		View list = (View) tab.aboutLayout.getParent().getParent();
		list.scrollTo(0, list.getHeight());
		idle(1);
		int[] at = new int[2];
		tab.aboutLayout.getLocationInWindow(at);
		float y = at[1] + tab.aboutLayout.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The tap goes to the decor view rather than to the row, so it passes through the whole
		// window and anything laid over the row, such as the tab bar, would take it first.
		main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
		idle(1);
		assertEquals(ActivityAbout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
