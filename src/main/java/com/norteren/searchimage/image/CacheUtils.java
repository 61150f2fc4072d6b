/*
 * Key-value cache kept in the _cache table. saveCache inserts a row for a new key, or overwrites
 * the first row matching an existing key, and stamps the current time; readCache returns the
 * stored content. Each call opens the writable database from one shared helper and closes it
 * before returning.
 */
package com.norteren.searchimage.image;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class CacheUtils
{
	/**
	 * Created when the class loads, so the application context must already be available at that
	 * point.
	 */
	private static DatabaseHelper database = new DatabaseHelper();
	
	public static boolean saveCache(String key, String content)
	{
		Log.d("CacheUitls", "Save Cache key = " + key + ", content = " + content);
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put("cache_key", key);
		values.put("cache_content", content);
		values.put("cache_time_stamp", Long.valueOf(System.currentTimeMillis()));
		int id = -1;
		SQLiteDatabase db = database.getWritableDatabase();
		// Looks up an existing row for this key; only the first match's _id is used, so later
		// duplicates are left untouched.
		Cursor cursor = db.query("_cache", null, "cache_key = ?", new String[] { key }, null, null, null);
		if (cursor != null)
		{
			if (cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				id = cursor.getInt(cursor.getColumnIndex("_id"));
			}
			cursor.close();
		}
		if (id == -1)
		{
			if (db.insert("_cache", null, values) != -1)
				result = true;
		}
		else
		{
			if (db.update("_cache", values, "_id = '" + id + "'", null) != -1)
				result = true;
		}
		db.close();
		return result;
	}
	
	public static void resetCacheTable()
	{
		SQLiteDatabase db = database.getWritableDatabase();
		// This CREATE statement repeats the _cache schema from DatabaseHelper.onCreate and must be
		// kept in step with it.
		db.execSQL("drop table _cache");
		db.execSQL("CREATE TABLE IF NOT EXISTS _cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, cache_key TEXT,cache_content TEXT,cache_time_stamp TIMESTAMP)");
		db.close();
	}
	
	public static String readCache(String key)
	{
		Log.d("CacheUitls", "Read Cache key = " + key);
		String content = null;
		try
		{
			// Any failure here, including an open or query error, is logged and yields null, the
			// same value as a missing key.
			SQLiteDatabase db = database.getWritableDatabase();
			Cursor cursor = db.query("_cache", null, "cache_key = ?", new String[] { key }, null, null, null);
			if (cursor != null)
			{
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					content = cursor.getString(cursor.getColumnIndex("cache_content"));
				}
				cursor.close();
			}
			db.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return content;
	}
}
