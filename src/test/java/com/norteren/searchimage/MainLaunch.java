package com.norteren.searchimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.norteren.searchimage.ui.ActivityMain;

/** Starts ActivityMain as Android does from the launcher, and runs the main looper for the tests. */
public final class MainLaunch {

	/** The manifest's launcher activity, started with the launcher's intent; a later start has seen the guide. */
	public static ActivityMain launch(boolean firstStart) {
		Context app = RuntimeEnvironment.getApplication();
		if (!firstStart)
			app.getSharedPreferences("Search_Image", 0).edit().putBoolean("show_prompt_main", false).commit();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
	}

	/**
	 * Runs the main looper and draws the screen as the display would (a frame with its drawing
	 * time, which drives view animations), while background threads work, until the condition
	 * holds (at most 15 s).
	 */
	public static void waitFor(Activity activity, BooleanSupplier condition) throws InterruptedException {
		View screen = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			screen.draw(canvas);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The fragment the tab container shows. */
	public static Fragment shown(ActivityMain activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
	}
}
