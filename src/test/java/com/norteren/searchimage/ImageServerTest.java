package com.norteren.searchimage;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.stub.ImageServer;

/** The image server stand-in, called through the app's own HttpUtils, Constants and ImageRecord. */
@RunWith(RobolectricTestRunner.class)
public class ImageServerTest {

	private String base;

	@Before
	public void startServer() throws Exception {
		base = ImageServer.start();
		TestSupport.useWifi();
	}

	/** Fetches a page and parses its records as the tabs do; more[0] gets the "more" field. */
	private static List<ImageRecord> page(String url, String name, String[] more) throws Exception {
		JSONObject json = new JSONObject(HttpUtils.fetchText(url));
		more[0] = json.optString("more", null);
		JSONArray array = json.getJSONArray(name);
		List<ImageRecord> records = new ArrayList<ImageRecord>();
		for (int i = 0; i < array.length(); i++) {
			ImageRecord r = new ImageRecord();
			assertTrue(r.parseJson(array.getJSONObject(i)));
			records.add(r);
		}
		return records;
	}

	private static String hot(int page) {
		return Constants.HOT_IMAGES_API.replace("%page%", page + "").replace("%pageSize%", "30");
	}

	private static String search(String q, int page, int size) {
		return Constants.SEARCH_API_URL.replace("%query%", URLEncoder.encode(q)).replace("%page%", page + "")
				.replace("%pageSize%", size + "");
	}

	@Test
	public void hotAndSearchPagesComeFromTheCatalogWithPaging() throws Exception {
		assertTrue(Constants.HOT_IMAGES_API.startsWith(base + "/image/api/"));
		String[] more = new String[1];
		List<ImageRecord> first = page(hot(1), "data", more);
		assertEquals(30, first.size());
		assertEquals("true", more[0]);
		assertEquals("Red sunset", first.get(0).getTitle());
		assertEquals(base + "/get?name=" + first.get(0).getLargeKey(), first.get(0).getLargeUrl());
		List<ImageRecord> last = page(hot(2), "data", more);
		assertEquals("false", more[0]);
		assertTrue(last.size() > 0 && last.size() < 30);
		assertNotEquals(first.get(0).getLargeKey(), last.get(0).getLargeKey());

		List<ImageRecord> found = page(search("sunset", 1, 5), "arrResults", more);
		List<ImageRecord> rest = page(search("sunset", 2, 5), "arrResults", more);
		assertEquals(5, found.size());
		assertTrue(rest.size() > 0 && rest.size() < 5);
		found.addAll(rest);
		for (ImageRecord r : found)
			assertTrue(r.getTitle(), r.getTitle().toLowerCase().contains("sunset"));
		assertEquals(1, page(search("Golden sunset", 1, 30), "arrResults", more).size());
		assertEquals(0, page(search("zebra", 1, 30), "arrResults", more).size());
	}

	@Test
	public void imageBytesHaveTheCatalogAspectAndAnUnknownKeyFails() throws Exception {
		ImageRecord r = page(hot(1), "data", new String[1]).get(0);
		byte[] png = HttpUtils.fetchBytes(r.getLargeUrl());
		assertEquals('P', png[1]);
		int w = (png[16] & 0xff) << 24 | (png[17] & 0xff) << 16 | (png[18] & 0xff) << 8 | (png[19] & 0xff);
		int h = (png[20] & 0xff) << 24 | (png[21] & 0xff) << 16 | (png[22] & 0xff) << 8 | (png[23] & 0xff);
		assertEquals((double) r.getWidth() / r.getHeight(), (double) w / h, 0.05);
		try {
			HttpUtils.fetchBytes(Constants.IMAGE_URL_TEMPLATE.replace("%name%", "no_such_key"));
			fail("an unknown key must fail");
		} catch (IOException expected) {
			assertTrue(expected.getMessage().contains("404"));
		}
	}
}
