/*
 * Exercises the app's storage, decoding, time formatting, task queue and HTTP helpers directly
 * under Robolectric, with no screen involved. Favourites go through ImageRecord's static store
 * under a table name, search history through SearchHistory by keyword, cached page text through
 * CacheUtils by URL, and fetches through HttpUtils against a local HttpServer that the test starts
 * and stops itself. Each test builds its own inputs. The history test pauses between saves so that
 * each save comes later than the one before.
 */
package com.norteren.searchimage;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;

import com.norteren.searchimage.bean.SearchHistory;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.DisplayUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.task.Task;
import com.norteren.searchimage.task.TaskQueue;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {

	/**
	 * Builds an ImageRecord whose title, url and both keys all carry the given key, so records
	 * made with different keys differ. For "a" the large key is "La" and the small key "Sa".
	 * parseJson must accept the entry.
	 */
	private static ImageRecord record(String key) throws Exception {
		ImageRecord r = new ImageRecord();
		assertTrue(r.parseJson(new JSONObject("{title:'t" + key + "',url:'http://x/" + key
				+ "',image_content_length:10,large_tfs_key:'L" + key + "',ImageWidth:4,ImageHeight:3,small_tfs_key:'S" + key + "'}")));
		return r;
	}

	@Test
	public void favouriteIsStoredOnceFoundAndDeleted() throws Exception {
		ImageRecord a = record("a");
		assertFalse(ImageRecord.exists("image_favorite", a));
		assertTrue(ImageRecord.save("image_favorite", a));
		// A second save of the same record still returns true, and the count of 1 below shows it
		// is not stored twice.
		assertTrue(ImageRecord.save("image_favorite", a));
		assertTrue(ImageRecord.exists("image_favorite", a));
		assertEquals(1, ImageRecord.loadAll("image_favorite").size());
		// delete reports success, and afterwards exists is false again.
		assertTrue(ImageRecord.delete("image_favorite", a));
		assertFalse(ImageRecord.exists("image_favorite", a));
	}

	@Test
	public void entryWithoutKeyIsRefused() throws Exception {
		// The entry has a title, url and length but neither large_tfs_key nor small_tfs_key, so
		// parseJson must return false.
		assertFalse(new ImageRecord().parseJson(new JSONObject("{title:'t',url:'u',image_content_length:1}")));
	}

	@Test
	public void searchHistoryNewestFirstAndDeletedByKeyword() throws Exception {
		// "cat" is saved twice, yet loadAll returns 2 entries: one per keyword, with the later
		// "cat" ahead of "dog".
		for (String k : new String[] { "cat", "dog", "cat" }) {
			SearchHistory h = new SearchHistory();
			h.setKeyword(k);
			SearchHistory.save(h);
			// Keeps the saves apart in time, so newest-first order does not hinge on equal times.
			Thread.sleep(5);
		}
		ArrayList<SearchHistory> all = SearchHistory.loadAll();
		assertEquals(2, all.size());
		assertEquals("cat", all.get(0).getKeyword());
		assertEquals("dog", all.get(1).getKeyword());
		// Removes only the "cat" entry; "dog" is left as the sole entry.
		SearchHistory.deleteByKeyword("cat");
		all = SearchHistory.loadAll();
		assertEquals(1, all.size());
		assertEquals("dog", all.get(0).getKeyword());
	}

	@Test
	public void cachedPageIsReadBackAndReplaced() {
		// readCache gives null for a URL never saved. The second save for the same URL replaces
		// the text instead of adding a row, and resetCacheTable empties the table so the read is
		// null again.
		assertNull(CacheUtils.readCache("http://h/p1"));
		assertTrue(CacheUtils.saveCache("http://h/p1", "one"));
		assertTrue(CacheUtils.saveCache("http://h/p1", "two"));
		assertEquals("two", CacheUtils.readCache("http://h/p1"));
		CacheUtils.resetCacheTable();
		assertNull(CacheUtils.readCache("http://h/p1"));
	}

	/** Width 0, as before the screen is measured, decodes bytes and files at the image's own size. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void decodingAtWidthZeroKeepsTheImageSize() throws Exception {
		// Encodes a 40x20 and a 30x30 PNG in memory; the method's NATIVE graphics mode gives real
		// encoding and decoding. At width 0, decodeScaledBytes keeps 40, decodeSquareBytes keeps
		// 30, and the wide bytes written to the cache dir decode from file at 40.
		ByteArrayOutputStream wide = new ByteArrayOutputStream(), square = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, wide);
		Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, square);
		assertEquals(40, ImageUtil.decodeScaledBytes(wide.toByteArray(), 0).getWidth());
		assertEquals(30, ImageUtil.decodeSquareBytes(square.toByteArray(), 0).getWidth());
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
		Files.write(file.toPath(), wide.toByteArray());
		assertEquals(40, ImageUtil.decodeScaledFile(file, 0).getWidth());
	}

	@Test
	public void refreshTimeOfAnEarlierDayShowsItsDate() throws Exception {
		// A fixed moment on an earlier day, parsed in the default time zone. Only the suffix is
		// checked, so whatever formatTime puts before the month and day is left open.
		long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2020-03-05 10:20").getTime();
		assertTrue(DisplayUtils.formatTime(time).endsWith("03-05 10:20"));
	}

	/** A queue stopped (the main screen destroyed) and started again runs new tasks. */
	@Test
	public void taskQueueRunsTasksAfterStopAndStart() throws Exception {
		// Start, stop and start again, as when the main screen is destroyed and opened anew; the
		// task is added only after the second start.
		TaskQueue.start();
		TaskQueue.stop();
		TaskQueue.start();
		// The latch lets the test thread wait for execute wherever the queue runs it. await
		// returns false, failing the test, if it has not run within 10 s.
		final CountDownLatch ran = new CountDownLatch(1);
		TaskQueue.add(new Task() {
			@Override
			public void execute() {
				ran.countDown();
			}
		});
		assertTrue(ran.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void httpFetchesTextAndFailsOnNon200() throws Exception {
		TestSupport.useWifi();
		// Port 0 lets the system choose a free port, read back from getAddress below. The handler
		// answers /ok with 200 and a UTF-8 body holding a non-ASCII character, and every other
		// path with 404 and "gone".
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			boolean ok = ex.getRequestURI().getPath().equals("/ok");
			byte[] body = (ok ? "hello 图" : "gone").getBytes("UTF-8");
			ex.sendResponseHeaders(ok ? 200 : 404, body.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(body);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// Matching "hello 图" exactly shows fetchText decodes the body as UTF-8.
			assertEquals("hello 图", HttpUtils.fetchText(base + "/ok"));
			try {
				HttpUtils.fetchText(base + "/missing");
				fail("non-200 must fail");
			} catch (IOException expected) {
				// A non-200 status must surface as an IOException whose message carries the status
				// code.
				assertTrue(expected.getMessage().contains("404"));
			}
		} finally {
			// Stopping in finally frees the port even when an assertion above fails.
			server.stop(0);
		}
	}
}
