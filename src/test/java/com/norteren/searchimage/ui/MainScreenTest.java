/*
 * Drives ActivityMain through MainLaunch and checks its startup sequence, tab switching and Back
 * handling under Robolectric with native graphics. Before each test, setUp starts the local
 * ImageServer, selects Wi-Fi through TestSupport and empties AppConfig.hotImages. prefs is the
 * app's "Search_Image" preferences file, where "show_prompt_main" records that the first-run guide
 * was seen. MainLaunch.launch(true) brings up the guide after the splash and launch(false) does
 * not. MainLaunch.waitFor polls until the awaited view or fragment state holds.
 */
package com.norteren.searchimage.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.norteren.searchimage.MainLaunch;
import com.norteren.searchimage.R;
import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.stub.ImageServer;

/** The main screen from the launcher: splash, first-run guide, the five tabs, Back and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	/**
	 * The preferences file the activity writes, read back to check that closing the guide stores
	 * "show_prompt_main" as false.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		ImageServer.start();
		TestSupport.useWifi();
		// A static list shared by all tests, cleared so hot images cached by an earlier test do
		// not carry into this launch.
		AppConfig.hotImages.clear();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Search_Image", 0);
	}

	/**
	 * Sends only a key-down Back straight to onKeyDown, with no key-up, so the behaviour under
	 * test has to act on the down event.
	 */
	private static void back(ActivityMain a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void firstStartZoomsTheSplashShowsTheGuideAndItsLastPageClosesIt() throws Exception {
		// true launches as a first start, so the guide panel is up once the splash has gone.
		ActivityMain a = MainLaunch.launch(true);
		View splash = a.findViewById(R.id.splash);
		// The splash animates before it is hidden, so the panel is checked only after the splash
		// view reaches GONE.
		MainLaunch.waitFor(a, () -> splash.getVisibility() == View.GONE);
		assertTrue(a.isPanelShown());
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_viewpager);
		assertEquals(6, pager.getAdapter().getCount()); // 5 guide pages and the blank one
		// Moving to index 5, the blank page after the five guide pages, closes the guide; the wait
		// covers the panel hiding and the flag being written.
		pager.setCurrentItem(5, true);
		MainLaunch.waitFor(a, () -> !a.isPanelShown());
		assertFalse(prefs.getBoolean("show_prompt_main", true));
		assertTrue(a.findViewById(R.id.tabbar).isShown());
		assertTrue(MainLaunch.shown(a) instanceof FragmentHot);
	}

	@Test
	public void laterStartShowsTheHotTabWithoutTheGuide() throws Exception {
		ActivityMain a = MainLaunch.launch(false);
		// Without the guide the hot fragment follows the splash directly, so waiting for it also
		// waits out the splash.
		MainLaunch.waitFor(a, () -> MainLaunch.shown(a) instanceof FragmentHot);
		assertFalse(a.isPanelShown());
		assertTrue(((RadioButton) a.findViewById(R.id.rb_1)).isChecked());
		assertTrue(a.findViewById(R.id.tabbar).isShown());
		// keys other than Back, such as volume, are left to the default handling
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	/** Where the indicator's animation leaves it. */
	private static float indicatorX(ActivityMain a) {
		// Takes the indicator's current animation; the caller must have switched tabs first, or
		// this is null.
		Animation animation = a.findViewById(R.id.main_iv_selected).getAnimation();
		// getTransformation needs an initialized animation, so it is initialized with 1x1 sizes
		// first.
		animation.initialize(1, 1, 1, 1);
		Transformation t = new Transformation();
		// Asks for the state 10 s after the start so that any duration has ended; a start time of
		// -1 (not yet started) is clamped to 0 by Math.max.
		animation.getTransformation(Math.max(0, animation.getStartTime()) + 10000, t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void eachTabShowsItsFragmentAndResultsInTabTwoGoBackToTheBeautyList() throws Exception {
		prefs.edit().putBoolean("show_prompt_move", false).commit(); // the beauty tab's guide seen before
		ActivityMain a = MainLaunch.launch(false);
		MainLaunch.waitFor(a, () -> MainLaunch.shown(a) instanceof FragmentHot);
		int[] buttons = { R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5 };
		Class<?>[] tabs = { FragmentHot.class, GroupFragment.class, BeautyFragment.class, SearchFragment.class,
				SettingsFragment.class };
		// Goes from the last tab down to the first, so every click changes the tab, including the
		// final return to tab 0, which was already showing at launch.
		for (int i = 4; i >= 0; i--) {
			final Class<?> tab = tabs[i];
			a.findViewById(buttons[i]).performClick();
			MainLaunch.waitFor(a, () -> tab.isInstance(MainLaunch.shown(a)));
			// The indicator ends at i fifths of the screen width; with a 480 px width, tab 3 gives
			// 480 * 3 / 5 = 288, allowed to be off by half a pixel.
			assertEquals(AppConfig.screenWidth * i / 5f, indicatorX(a), 0.5f);
		}
		a.findViewById(R.id.rb_3).performClick();
		MainLaunch.waitFor(a, () -> MainLaunch.shown(a) instanceof BeautyFragment);
		// showFragment(20, "sunset") puts SearchResultFragment on screen, and the key reaches it
		// in its arguments under "key".
		a.showFragment(20, "sunset");
		MainLaunch.waitFor(a, () -> MainLaunch.shown(a) instanceof SearchResultFragment);
		assertEquals("sunset", MainLaunch.shown(a).getArguments().getString("key"));
		// Back from the results returns to the beauty list they were opened from and does not
		// finish the activity.
		back(a);
		MainLaunch.waitFor(a, () -> MainLaunch.shown(a) instanceof BeautyFragment);
		assertFalse(a.isFinishing());
	}

	@Test
	public void backClosesTheGuideThenAsksBeforeExiting() throws Exception {
		ActivityMain a = MainLaunch.launch(true);
		MainLaunch.waitFor(a, () -> a.isPanelShown());
		// The first Back only closes the guide and records it as seen; it does not open the exit
		// confirmation.
		back(a);
		assertFalse(a.isPanelShown());
		assertFalse(prefs.getBoolean("show_prompt_main", true));
		MainLaunch.waitFor(a, () -> MainLaunch.shown(a) instanceof FragmentHot);
		// A second Back on the hot tab opens a confirmation dialog instead of finishing.
		back(a);
		String quit = a.getString(R.string.common_quit_confirm);
		Dialog confirm = null;
		// Scans every dialog shown so far and keeps the last showing one whose alert_message holds
		// the quit confirmation, since other dialogs may also have been shown.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView message = (TextView) d.findViewById(R.id.alert_message);
			if (d.isShowing() && message != null && quit.equals(message.getText().toString()))
				confirm = d;
		}
		assertNotNull(confirm);
		assertFalse(a.isFinishing());
		// Finishing waits for the OK button of that dialog.
		confirm.findViewById(R.id.alert_ok).performClick();
		assertTrue(a.isFinishing());
	}
}
