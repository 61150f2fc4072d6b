package com.norteren.searchimage;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norteren.searchimage.bean.SearchHistory;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.model.ImageRecord;
import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {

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
		assertTrue(ImageRecord.save("image_favorite", a));
		assertTrue(ImageRecord.exists("image_favorite", a));
		assertEquals(1, ImageRecord.loadAll("image_favorite").size());
		assertTrue(ImageRecord.delete("image_favorite", a));
		assertFalse(ImageRecord.exists("image_favorite", a));
	}

	@Test
	public void entryWithoutKeyIsRefused() throws Exception {
		assertFalse(new ImageRecord().parseJson(new JSONObject("{title:'t',url:'u',image_content_length:1}")));
	}

	@Test
	public void searchHistoryNewestFirstAndDeletedByKeyword() throws Exception {
		for (String k : new String[] { "cat", "dog", "cat" }) {
			SearchHistory h = new SearchHistory();
			h.setKeyword(k);
			SearchHistory.save(h);
			Thread.sleep(5);
		}
		ArrayList<SearchHistory> all = SearchHistory.loadAll();
		assertEquals(2, all.size());
		assertEquals("cat", all.get(0).getKeyword());
		assertEquals("dog", all.get(1).getKeyword());
		SearchHistory.deleteByKeyword("cat");
		all = SearchHistory.loadAll();
		assertEquals(1, all.size());
		assertEquals("dog", all.get(0).getKeyword());
	}

	@Test
	public void cachedPageIsReadBackAndReplaced() {
		assertNull(CacheUtils.readCache("http://h/p1"));
		assertTrue(CacheUtils.saveCache("http://h/p1", "one"));
		assertTrue(CacheUtils.saveCache("http://h/p1", "two"));
		assertEquals("two", CacheUtils.readCache("http://h/p1"));
		CacheUtils.resetCacheTable();
		assertNull(CacheUtils.readCache("http://h/p1"));
	}

	@Test
	public void httpFetchesTextAndFailsOnNon200() throws Exception {
		TestSupport.useWifi();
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
			assertEquals("hello 图", HttpUtils.fetchText(base + "/ok"));
			try {
				HttpUtils.fetchText(base + "/missing");
				fail("non-200 must fail");
			} catch (IOException expected) {
				assertTrue(expected.getMessage().contains("404"));
			}
		} finally {
			server.stop(0);
		}
	}
}
