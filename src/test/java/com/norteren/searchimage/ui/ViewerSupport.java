package com.norteren.searchimage.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.util.DisplayMetrics;

import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.stub.ImageServer;
import com.norteren.searchimage.task.TaskQueue;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** What the viewer tests share: the server stand-in, the screen and task queue BaseActivity sets up, waiting. */
final class ViewerSupport {

	private static boolean queueStarted;

	/** Starts the server stand-in, gives Wi-Fi, and does what BaseActivity.onCreate does for the other screens. */
	static void setUp() throws Exception {
		ImageServer.start();
		TestSupport.useWifi();
		TaskQueue.queue.clear();
		DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		AppConfig.colMargin = AppConfig.screenWidth / 120;
		AppConfig.rowMargin = AppConfig.screenHeight / 180;
		// ImageRecord keeps its database helper across tests: start each with no favourites
		for (Object r : ImageRecord.loadAll("image_favorite"))
			ImageRecord.delete("image_favorite", (ImageRecord) r);
		if (!queueStarted) {
			TaskQueue.start();
			queueStarted = true;
		}
	}

	/** Runs the main looper and waits for background work until the condition holds (at most 20 s). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("condition not reached", condition.call());
	}

	/**
	 * Draws one frame of the activity's window, as the screen would (the host draws none by itself);
	 * true. The bitmap is wide and tall enough for the host's canvas, which does not clip.
	 */
	static boolean frame(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(4096, 2048, Bitmap.Config.ARGB_8888)));
		return true;
	}

	/** The image records of one reply, parsed as the tabs parse them. */
	static ArrayList<ImageRecord> records(String url, String name) throws Exception {
		JSONArray array = new JSONObject(HttpUtils.fetchText(url)).getJSONArray(name);
		ArrayList<ImageRecord> list = new ArrayList<ImageRecord>();
		for (int i = 0; i < array.length(); i++) {
			ImageRecord r = new ImageRecord();
			if (r.parseJson(array.getJSONObject(i)))
				list.add(r);
		}
		return list;
	}
}
