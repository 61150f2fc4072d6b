/*
 * Opens the app's SQLite database Search_Image.db at schema version 1 using the application
 * context. On first creation it builds three tables: image_favorite and image_hot, which have
 * identical image-record columns, and the _cache key-value table that CacheUtils reads and writes.
 */
package com.norteren.searchimage.image;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norteren.searchimage.ui.BaseApplication;

public final class DatabaseHelper extends SQLiteOpenHelper
{
    public DatabaseHelper()
    {
        super(BaseApplication.getContext(), "Search_Image.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // IF NOT EXISTS lets each statement run without failing on a file where the table already
        // exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS image_favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, format TEXT,title TEXT,url TEXT,image_reachable INTEGER,width INTEGER,height INTEGER,content INTEGER,name_large TEXT,url_large TEXT,name_small TEXT,url_small TEXT,time TIMESTAMP)");
        db.execSQL("CREATE TABLE IF NOT EXISTS image_hot (_id INTEGER PRIMARY KEY AUTOINCREMENT, format TEXT,title TEXT,url TEXT,image_reachable INTEGER,width INTEGER,height INTEGER,content INTEGER,name_large TEXT,url_large TEXT,name_small TEXT,url_small TEXT,time TIMESTAMP)");
        db.execSQL("CREATE TABLE IF NOT EXISTS _cache (_id INTEGER PRIMARY KEY AUTOINCREMENT, cache_key TEXT,cache_content TEXT,cache_time_stamp TIMESTAMP)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
