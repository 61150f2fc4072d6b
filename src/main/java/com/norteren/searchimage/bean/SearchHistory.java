/*
 * Stores search keywords in the search_key SQLite table and reads them back as SearchHistory
 * objects. save inserts a keyword or, if a row with that keyword exists, refreshes its time;
 * loadAll returns every keyword newest first; the two delete methods remove one keyword or every
 * row. Each static method opens its own SearchDbHelper database and closes it before returning.
 */
package com.norteren.searchimage.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norteren.searchimage.db.SearchDbHelper;
import com.norteren.searchimage.ui.BaseApplication;

import java.util.ArrayList;

public final class SearchHistory {

	/**
	 * Type tags for an entry; every row read back by loadAll is tagged TYPE_REMOTE.
	 */
	public static int TYPE_LOCAL = 0x01;
	public static int TYPE_REMOTE = 0x02;
	public static int TYPE_HINT = 0x03;

	public static String TABLE_NAME = "search_key";
	public static String COLUMN_ID = "_id";
	public static String COLUMN_KEYWORD = "search_key";
	public static String COLUMN_TIME = "search_time";

	private String keyword;
	private int type;

	public final String getKeyword() {
		return keyword;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	// 保存键值
	public static void save(SearchHistory history) {
		SQLiteDatabase db = new SearchDbHelper(BaseApplication.getContext())
				.getWritableDatabase();
		String sql = "select * from " + TABLE_NAME + " where " + COLUMN_KEYWORD
				+ "= ?";
		// Looking the keyword up first lets save refresh the time on an existing row instead of
		// adding another, so searching "cat" twice leaves one "cat" row carrying the later time.
		Cursor c = db.rawQuery(sql, new String[] { String.valueOf(history.keyword) });

		ContentValues cv = new ContentValues();
		cv.put(COLUMN_KEYWORD, history.keyword);
		cv.put(COLUMN_TIME, System.currentTimeMillis());
		if (c != null && c.getCount() > 0) {
			String whereClause = COLUMN_KEYWORD + " = ?";
			db.update(TABLE_NAME, cv, whereClause,
					new String[] { String.valueOf(history.keyword) });
		} else
			db.insert(TABLE_NAME, null, cv);

		c.close();
		db.close();
	}

	public static ArrayList loadAll() {
		ArrayList<SearchHistory> list = new ArrayList<SearchHistory>();
		SQLiteDatabase db = new SearchDbHelper(BaseApplication.getContext())
				.getWritableDatabase();
		// Ordering by search_time descending puts the most recently saved keyword first.
		Cursor c = db.query(TABLE_NAME, null, null, null, null, null,
				COLUMN_TIME + " desc");

		if (c != null && c.getCount() > 0) {
			while (c.moveToNext()) {
				SearchHistory search = new SearchHistory();
				search.keyword = c.getString(c.getColumnIndex(COLUMN_KEYWORD));
				search.type = TYPE_REMOTE;
				list.add(search);
			}
		}
		c.close();
		db.close();
		return list;
	}

	// 删除指定的历史搜索记录
	public static void deleteByKeyword(String keyword) {
		SearchDbHelper helper = new SearchDbHelper(
				BaseApplication.getContext());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_KEYWORD
				+ "= ?", new Object[] { String.valueOf(keyword) });
		db.close();
	}

	// 删除所有历史搜索记录
	public static void clearAll() {
		SearchDbHelper helper = new SearchDbHelper(
				BaseApplication.getContext());
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("delete from " + TABLE_NAME);
		db.close();
	}

}
