/*
 * Exercises the hot waterfall of ActivityMain through an HTTP gate in front of the local
 * ImageServer. The gate logs every request path and, while down is set, answers 503 instead of
 * forwarding. setUp routes the hot-list and image URLs through the gate and clears the hot list,
 * the request log and the cache table. Each test launches the activity, drives it with touches
 * while drawing frames, and waits on AppConfig.hotImages and the view's hit rectangles.
 */
package com.norteren.searchimage.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.norteren.searchimage.MainLaunch;
import com.norteren.searchimage.R;
import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.stub.ImageServer;
import com.norteren.searchimage.ui.ActivityImage;
import com.norteren.searchimage.ui.ActivityMain;
import com.sun.net.httpserver.HttpServer;

/** The hot tab (ActivityMain's tab 0) against the image server stand-in, which a switch can take down. */
@RunWith(RobolectricTestRunner.class)
public class HotTabTest {

	/**
	 * Created once and kept across tests; port 0 lets the system choose a free port, which is read
	 * back through getAddress.
	 */
	private static HttpServer gate;
	/**
	 * Volatile because the gate's server threads read it while the test thread sets it.
	 */
	private static volatile boolean down;
	private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		String server = ImageServer.start();
		if (gate == null) {
			ImageServer stand_in = new ImageServer();
			gate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			gate.createContext("/", x -> {
				requests.add(x.getRequestURI().toString());
				if (down) {
					x.sendResponseHeaders(503, -1);
					x.close();
				} else {
					stand_in.handle(x);
				}
			});
			gate.start();
		}
		String through = "http://127.0.0.1:" + gate.getAddress().getPort();
		// Replacing the server's base with the gate's makes every hot-page and image request pass
		// through the gate; if a constant already points at the gate, the base is absent and
		// replace leaves it unchanged.
		Constants.HOT_IMAGES_API = Constants.HOT_IMAGES_API.replace(server, through);
		Constants.IMAGE_URL_TEMPLATE = Constants.IMAGE_URL_TEMPLATE.replace(server, through);
		down = false;
		requests.clear();
		TestSupport.useWifi();
		AppConfig.hotImages.clear();
		CacheUtils.resetCacheTable();
	}

	/** The server back up and the app pointed at it again, for the tests that follow. */
	@After
	public void tearDown() throws Exception {
		down = false;
		ImageServer.start();
	}

	private static String page(int page) {
		// This is the same form the app requests: page(2) gives ...?page=2&pageSize=30, the path
		// checked after the pull-up below.
		return Constants.HOT_IMAGES_API.replace("%page%", page + "").replace("%pageSize%", "30");
	}

	private static CascadeView waterfall(ActivityMain a) {
		return (CascadeView) a.findViewById(R.id.cascade_view);
	}

	/** Every item drawn on the screen shows its thumbnail (faded in fully). */
	private static boolean thumbnailsShown(CascadeView view) {
		if (view.hitRects.isEmpty())
			return false;
		for (Object item : view.hitRects.values())
			if (((CascadeItem) item).alpha < 255)
				return false;
		return true;
	}

	/** The hot tab of a later start with the first page and its thumbnails shown. */
	private static ActivityMain started() throws Exception {
		ActivityMain a = MainLaunch.launch(false);
		MainLaunch.waitFor(a, () -> waterfall(a) != null);
		MainLaunch.waitFor(a, () -> AppConfig.hotImages.size() == 30 && thumbnailsShown(waterfall(a)));
		return a;
	}

	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	/** A finger drag over the waterfall, the screen drawn after each move. */
	private static void drag(ActivityMain a, CascadeView view, float from, float to) {
		View screen = a.getWindow().getDecorView();
		// Drawing the decor view after each move gives the waterfall a frame between touch events,
		// as the display would.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		touch(view, MotionEvent.ACTION_DOWN, from);
		for (int i = 1; i <= 10; i++) {
			touch(view, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10);
			screen.draw(canvas);
		}
		touch(view, MotionEvent.ACTION_UP, to);
	}

	@Test
	public void firstPageShowsAsThumbnailsInThreeColumnsAndFromTheCacheWhenTheServerIsDown() throws Exception {
		ActivityMain a = started();
		CascadeView view = waterfall(a);
		assertEquals("Red sunset", AppConfig.hotImages.get(0).getTitle());
		Set<Integer> columns = new HashSet<Integer>();
		for (Object o : view.hitRects.values()) {
			CascadeItem item = (CascadeItem) o;
			columns.add(item.bounds.left);
			// Tiles keep the image's aspect ratio with integer math, multiplying first: a 640 x
			// 480 image in a 200-wide column gets 480 * 200 / 640 = 150.
			assertEquals(item.image.getHeight() * item.bounds.width() / item.image.getWidth(), item.bounds.height());
		}
		assertEquals(3, columns.size());
		assertNotNull(CacheUtils.readCache(page(1)));

		// the next start, with the server down, shows the page kept in the cache
		down = true;
		// Emptied so the list can only come back through the second launch's own loading.
		AppConfig.hotImages.clear();
		ActivityMain again = MainLaunch.launch(false);
		MainLaunch.waitFor(again, () -> waterfall(again) != null);
		MainLaunch.waitFor(again, () -> AppConfig.hotImages.size() == 30 && !waterfall(again).isEmpty());
		assertEquals("Red sunset", AppConfig.hotImages.get(0).getTitle());
		assertFalse(again.findViewById(R.id.item_tip).isShown());
	}

	@Test
	public void pullUpLoadsTheNextPagePullDownReloadsPageOneAndBackToTopScrollsUp() throws Exception {
		ActivityMain a = started();
		CascadeView view = waterfall(a);
		// totalHeight - visibleHeight is the lowest scroll position; dragging from 80 % to 20 % of
		// the height from there pulls up for the next page.
		view.scrollTo(0, view.totalHeight - view.visibleHeight);
		drag(a, view, view.getHeight() * 0.8f, view.getHeight() * 0.2f);
		// The catalog holds 42 hot images, so page 2 adds the last 12 to the 30 already shown.
		MainLaunch.waitFor(a, () -> AppConfig.hotImages.size() == 42);
		assertTrue(requests.contains("/image/api/GetHotImages?page=2&pageSize=30"));

		assertTrue(view.getScrollY() > 0);
		a.findViewById(R.id.hot_btn_refresh).performClick();
		MainLaunch.waitFor(a, () -> view.getScrollY() == 0);

		// Cleared so the check below sees only the pull-down's request; at the top, dragging from
		// 20 % to 80 % pulls down, and page 1 comes back unchanged, hence the no-new toast.
		requests.clear();
		drag(a, view, view.getHeight() * 0.2f, view.getHeight() * 0.8f);
		MainLaunch.waitFor(a, () -> requests.contains("/image/api/GetHotImages?page=1&pageSize=30")
				&& a.getString(R.string.hot_no_new).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void serverDownWithNoCacheShowsTheEmptyViewAndRetryLoadsTheListOnceItIsBack() throws Exception {
		// With the gate down before launch and the cache table reset in setUp, there is nothing to
		// show, so the empty view with its retry button appears.
		down = true;
		ActivityMain a = MainLaunch.launch(false);
		MainLaunch.waitFor(a, () -> waterfall(a) != null);
		View empty = a.findViewById(R.id.item_tip);
		MainLaunch.waitFor(a, () -> empty.isShown());
		assertTrue(a.findViewById(R.id.item_tip_button).isShown());
		down = false;
		a.findViewById(R.id.item_tip_button).performClick();
		MainLaunch.waitFor(a, () -> AppConfig.hotImages.size() == 30 && !waterfall(a).isEmpty());
		assertFalse(empty.isShown());
	}

	@Test
	public void tapOpensTheViewerAndWhatItLoadedIsAppendedOnReturn() throws Exception {
		ActivityMain a = started();
		CascadeView view = waterfall(a);
		CascadeItem tapped = (CascadeItem) view.hitRects.values().iterator().next();
		// The bounds are in content coordinates; subtracting the scroll gives the point within the
		// view.
		float x = tapped.bounds.exactCenterX(), y = tapped.bounds.exactCenterY() - view.getScrollY();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ActivityImage.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(0, opened.intent.getIntExtra("source", -1));
		assertEquals(tapped.image.getLargeKey(), ((ImageRecord) opened.intent.getSerializableExtra("image")).getLargeKey());

		// the viewer went on to page 2 of the shared list
		JSONArray more = new JSONObject(HttpUtils.fetchText(page(2))).getJSONArray("data");
		// The records are added straight to the shared list, as the viewer would have done; the
		// tab does not show them until the result below arrives.
		for (int i = 0; i < more.length(); i++) {
			ImageRecord r = new ImageRecord();
			r.parseJson(more.getJSONObject(i));
			AppConfig.hotImages.add(r);
		}
		int before = view.totalHeight;
		// has_more 1 in the result makes the tab take up the appended items, which raises
		// totalHeight.
		shadowOf(a).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().putExtra("has_more", 1));
		MainLaunch.waitFor(a, () -> view.totalHeight > before);
		view.scrollTo(0, view.totalHeight - view.visibleHeight);
		// Index 41 is the last of the 42 images; the wait ends once it is among the items drawn at
		// the bottom.
		MainLaunch.waitFor(a, () -> {
			for (Object o : view.hitRects.values())
				if (((CascadeItem) o).image.getTitle().equals(AppConfig.hotImages.get(41).getTitle()))
					return true;
			return false;
		});
	}
}
