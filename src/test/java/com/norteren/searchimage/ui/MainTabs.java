package com.norteren.searchimage.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.stub.ImageServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts ActivityMain past its splash against the server stand-in; waits, draws and drags for the tab tests. */
final class MainTabs {

	/** ActivityMain with the main guide already seen, after its splash, tab 0 showing. */
	static ActivityMain start() throws Exception {
		ImageServer.start();
		TestSupport.useWifi();
		AppConfig.categoryImages.clear();
		RuntimeEnvironment.getApplication().getSharedPreferences("Search_Image", 0).edit()
				.putBoolean("show_prompt_main", false).commit();
		final ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		waitUntil(() -> main.initialized);
		return main;
	}

	/** Runs the main looper (and its clock) until the condition holds, at most 15 s. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean())
				return;
			Thread.sleep(50);
		}
		fail("condition not reached");
	}

	/** Draws the view once, as the screen would. */
	static void draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
	}

	/** A finger drag on the view from (x, y) by dy in steps, then lifted (dy < 0 pulls up). */
	static void drag(View view, float x, float y, float dy) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** A tap on the view at (x, y). */
	static void tap(View view, float x, float y) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
