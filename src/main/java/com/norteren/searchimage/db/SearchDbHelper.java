/*
 * Opens the SQLite database named SEARCH at schema version 1 and, when it is first created, makes
 * the search_key table with an integer primary key, a keyword text column and a time column, using
 * SearchHistory's name constants. onUpgrade does nothing, so raising the version leaves the table
 * as it is.
 */
package com.norteren.searchimage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norteren.searchimage.bean.SearchHistory;

public final class SearchDbHelper extends SQLiteOpenHelper {

	public SearchDbHelper(Context context) {
		super(context, "SEARCH", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + SearchHistory.TABLE_NAME
				+ " (" + SearchHistory.COLUMN_ID + " INTEGER PRIMARY KEY, "
				+ SearchHistory.COLUMN_KEYWORD + " TEXT, "
				+ SearchHistory.COLUMN_TIME + " LONG);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
