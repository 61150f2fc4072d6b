/*
 * Describes one image search result and stores it in SQLite tables named by the category string,
 * through a DatabaseHelper shared by all records. parseJson fills a record from a JSON result and
 * builds the large and small image URLs from their keys. save, delete and exists treat the large
 * URL as the identity of a row, and loadAll reads a table back newest first. The static helper is
 * created by the first constructor call or by loadAll, so save, delete and exists depend on one of
 * those having run.
 */
package com.norteren.searchimage.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.DatabaseHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageRecord implements Serializable {

	private static DatabaseHelper database;

	/**
	 * A selection flag only; save does not write it and loadAll does not restore it.
	 */
	private boolean checked; // 是否已选中

	private String format = "jpg";
	private String title; // 标题
	private String url; // 原始URL
	private int reachable; // 图片是否可达
	private int width; // 宽
	private int height; // 高
	private int contentLength; // 大小
	private String largeKey; // 图片的大图key
	private String largeUrl; // 图片的大图URL
	private String smallKey; // 图片的缩略图key
	private String smallUrl; // 图片的缩略图URL

	public ImageRecord() {
		if (database == null)
			database = new DatabaseHelper();
	}

	public final String getFormat() {
		return format;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}

	public final int getReachable() {
		return reachable;
	}

	public final int getContentLength() {
		return contentLength;
	}

	public final String getLargeKey() {
		return largeKey;
	}

	public final String getLargeUrl() {
		return largeUrl;
	}

	public final String getSmallKey() {
		return smallKey;
	}

	public final String getSmallUrl() {
		return smallUrl;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	public final boolean parseJson(JSONObject object) {
		try {
			title = object.getString("title");
			url = object.getString("url");
			// ImageReachable is optional and defaults to 0, unlike the other keys here, whose
			// absence makes parseJson return false.
			if (object.has("ImageReachable"))
				reachable = object.getInt("ImageReachable");
			else
				reachable = 0;

			contentLength = object.getInt("image_content_length");

			largeKey = object.getString("large_tfs_key");
			// With large_tfs_key "abc", largeUrl is the template with %name% replaced by "abc";
			// this URL later identifies the database row.
			largeUrl = Constants.IMAGE_URL_TEMPLATE.replace("%name%", largeKey);

			int w = object.getInt("ImageWidth");
			int h = object.getInt("ImageHeight");
			width = w;
			height = h;

			smallKey = object.getString("small_tfs_key");
			smallUrl = Constants.IMAGE_URL_TEMPLATE.replace("%name%", smallKey);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 添加记录
	public static boolean save(String category, ImageRecord record) {
		// The values are built before the lookup, so the same set serves both the insert and the
		// update.
		ContentValues values = new ContentValues();
		values.put("format", record.format);
		values.put("title", record.title);
		values.put("url", record.url);
		values.put("image_reachable", record.reachable);
		values.put("width", record.width);
		values.put("height", record.height);
		values.put("content", record.contentLength);
		values.put("name_large", record.largeKey);
		values.put("name_small", record.smallKey);
		values.put("url_large", record.largeUrl);
		values.put("url_small", record.smallUrl);
		values.put("time", System.currentTimeMillis());

		// An id of -1 means no row has this large URL yet, which chooses insert over update.
		int id = -1;
		boolean result = false;

		// 以大图URL为标识去重
		SQLiteDatabase db = database.getWritableDatabase();
		Cursor c = db.query(category, null, "url_large = ?",
				new String[] { String.valueOf(record.largeUrl) }, null, null,
				null);
		if (c != null) {
			if (c.getCount() > 0) {
				c.moveToFirst();
				id = c.getInt(c.getColumnIndex("_id"));
			}
			c.close();
		}
		if (id == -1) {
			if (db.insert(category, null, values) != -1)
				result = true;
		} else {
			// The matched row is overwritten in every column, including a new time, which moves it
			// to the front of loadAll's newest-first order.
			if (db.update(category, values, "_id = '" + id + "'", null) != -1)
				result = true;
		}
		db.close();
		return result;
	}

	// 删除记录
	public static boolean delete(String category, ImageRecord record) {
		boolean result = false;
		SQLiteDatabase db = database.getWritableDatabase();
		// The result is true whenever delete returns a count, including a count of zero when no
		// row had this large URL.
		if (db.delete(category, "url_large = ?",
				new String[] { String.valueOf(record.largeUrl) }) != -1) {
			result = true;
		}
		db.close();
		return result;
	}

	// 查询记录是否存在，返回true表示存在，false表示不存在
	public static boolean exists(String category, ImageRecord record) {
		boolean result = false;
		SQLiteDatabase db = database.getWritableDatabase();
		Cursor c = db.query(category, null, "url_large = ?",
				new String[] { String.valueOf(record.largeUrl) }, null, null,
				null);
		if (c != null) {
			result = c.getCount() > 0;
			c.close();
		}
		db.close();
		return result;
	}

	public static ArrayList loadAll(String category) {
		ArrayList<ImageRecord> list = new ArrayList<ImageRecord>();
		if (database == null)
			database = new DatabaseHelper();
		SQLiteDatabase db = database.getWritableDatabase();
		// Rows come back newest first by the time column that save sets on each insert or update.
		Cursor c = db.query(category, null, null, null, null, null, "time Desc");
		if (c != null) {
			ImageRecord record;
			while (c.moveToNext()) {
				// Each loaded record goes through the constructor, so its checked flag starts
				// false.
				record = new ImageRecord();
				record.format = c.getString(c.getColumnIndex("format"));
				record.title = c.getString(c.getColumnIndex("title"));
				record.url = c.getString(c.getColumnIndex("url"));
				record.reachable = c.getInt(c
						.getColumnIndex("image_reachable"));
				record.width = c.getInt(c.getColumnIndex("width"));
				record.height = c.getInt(c.getColumnIndex("height"));
				record.contentLength = c.getInt(c.getColumnIndex("content"));
				// Keys and URLs are read back as stored rather than rebuilt from the template, so
				// a changed IMAGE_URL_TEMPLATE does not alter saved URLs.
				record.largeUrl = c.getString(c.getColumnIndex("url_large"));
				record.smallUrl = c.getString(c.getColumnIndex("url_small"));
				record.largeKey = c.getString(c.getColumnIndex("name_large"));
				record.smallKey = c.getString(c.getColumnIndex("name_small"));

				list.add(record);
			}
			c.close();
		}
		db.close();

		return list;
	}

}
