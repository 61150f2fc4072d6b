/*
 * Holds the metadata of one image result, fills it from a search JSON object, stores it in and
 * reads it from SQLite tables, and passes it between components as a Parcelable. fromJson turns
 * the server keys into large and small image URLs and file names. saveImage then inserts or
 * updates the row keyed by url_large, and loadImages rebuilds objects from the rows, newest first.
 * Every static database method is synchronized on the class and first checks whether another
 * thread holds the database lock. Each write sets AppConfig.databaseChanged so other code can tell
 * that stored data changed.
 */
package com.norteren.searchimage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.util.DatabaseHelper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Image implements Parcelable
{
	/**
	 * Shared helper from which every static method below opens its database handle.
	 */
	private static DatabaseHelper	dbHelper	= DatabaseHelper.getInstance();
	String	title;
	String	url;
	int		imageReachable;
	int		width;
	int		height;
	int		contentLength;
	String	urlLarge;
	String	urlSmall;
	String	nameLarge;
	String	nameSmall;
	/**
	 * Suffix appended to each tfs key to form nameLarge and nameSmall; loadImages overwrites it
	 * with the stored value.
	 */
	String	format	= ".jpg";
	/**
	 * Stays empty until setLocation is called, and is saved and parcelled as it is.
	 */
	String	location	= "";
	
	public final String getTitle()
	{
		return title;
	}
	
	public final String getUrl()
	{
		return url;
	}
	
	public final int getImageReachable()
	{
		return imageReachable;
	}
	
	public final int getContentLength()
	{
		return contentLength;
	}
	
	public final String getNameLarge()
	{
		return nameLarge;
	}
	
	public final String getUrlLarge()
	{
		return urlLarge;
	}
	
	public final String getNameSmall()
	{
		return nameSmall;
	}
	
	public final String getUrlSmall()
	{
		return urlSmall;
	}
	
	public final int getWidth()
	{
		return width;
	}
	
	public final int getHeight()
	{
		return height;
	}
	
	public final void setLocation(String location)
	{
		this.location = location;
	}
	
	public final boolean fromJson(JSONObject json)
	{
		// Returns false when any required key is missing or has the wrong type. Fields assigned
		// before the failing key keep their new values, so the object may be left half filled.
		// Only ImageReachable is optional and falls back to 0.
		try
		{
			title = json.getString("title");
			url = json.getString("url");
			if (json.has("ImageReachable"))
			{
				imageReachable = json.getInt("ImageReachable");
			}
			else
			{
				imageReachable = 0;
			}
			contentLength = json.getInt("image_content_length");
			int w = json.getInt("ImageWidth");
			int h = json.getInt("ImageHeight");
			width = w;
			height = h;
			
			// For example, a large_tfs_key of abc gives nameLarge abc.jpg and a urlLarge equal to
			// Constants.IMAGE_URL with every %name% replaced by abc.
			String tfs_key = json.getString("large_tfs_key");
			urlLarge = Constants.IMAGE_URL.replace("%name%", tfs_key);
			nameLarge = tfs_key + format;
			tfs_key = json.getString("small_tfs_key");
			urlSmall = Constants.IMAGE_URL.replace("%name%", tfs_key);
			nameSmall = tfs_key + format;
			return true;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 将图片元数据信息写入数据库
	 */
	public synchronized static boolean saveImage(String table, Image i)
	{
		ContentValues values = new ContentValues();
		values.put("format", i.format);
		values.put("title", i.title);
		values.put("url", i.url);
		values.put("image_reachable", i.imageReachable);
		values.put("width", i.width);
		values.put("height", i.height);
		values.put("content", i.contentLength);
		values.put("name_large", i.nameLarge);
		values.put("name_small", i.nameSmall);
		values.put("url_large", i.urlLarge);
		values.put("url_small", i.urlSmall);
		// The time column takes the current time on each save, so an updated row also moves to the
		// front of the time-descending order used by loadImages.
		values.put("time", System.currentTimeMillis());
		values.put("location", i.location);
		boolean ok = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// When another thread holds the database lock, the method returns false at once, writes
		// nothing and leaves databaseChanged unset.
		if (!db.isDbLockedByOtherThreads())
		{
			// Rows are matched by url_large, so saving the same image again updates its existing
			// row instead of adding a second one.
			int id = findIdByUrl(table, db, i);
			if (id == -1)
			{
				long r = db.insert(table, null, values);
				if (r == -1)
				{
					ok = false;
				}
				else
				{
					ok = true;
				}
			}
			else
			{
				int rid = db.update(table, values, "_id = '" + id + "'", null);
				if (rid == -1)
				{
					ok = false;
				}
				else
				{
					ok = true;
				}
			}
			db.close();
			AppConfig.databaseChanged = true;
		}
		return ok;
	}
	
	/**
	 * 从数据库删除一条记录
	 */
	public synchronized static boolean deleteImage(String table, Image i)
	{
		boolean ok = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (!db.isDbLockedByOtherThreads())
		{
			// Removes every row whose url_large matches, not only the first one.
			int r = db.delete(table, "url_large = ?", new String[] { String.valueOf(i.urlLarge) });
			if (r != -1)
			{
				ok = true;
			}
			db.close();
			AppConfig.databaseChanged = true;
		}
		return ok;
	}
	
	/**
	 * 从数据库删除记录
	 */
	public synchronized static void deleteImages(String table, ArrayList deleteFiles)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 数据库被锁时：子线程等待，主线程直接返回
		while (db.isDbLockedByOtherThreads())
		{
			// If the sleep is interrupted, the loop falls through to return, so nothing is
			// deleted.
			try
			{
				if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId())
				{
					Thread.sleep(50);
					continue;
				}
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			return;
		}
		// Each list element must be an Image, or the cast throws. The deletes run one at a time
		// and are not grouped in a transaction.
		for (int i = 0; i < deleteFiles.size(); i++)
		{
			Image image = (Image) deleteFiles.get(i);
			db.delete(table, "url_large = ?", new String[] { String.valueOf(image.urlLarge) });
		}
		AppConfig.databaseChanged = true;
	}
	
	/**
	 * 找到该条记录的_id值
	 */
	private synchronized static int findIdByUrl(String table, SQLiteDatabase db, Image i)
	{
		// The value -1 means no row has this url_large, and saveImage uses it to choose insert
		// over update. The handle comes from the caller and is left open here.
		int id = -1;
		Cursor c = db.query(table, null, "url_large = ?", new String[] { String.valueOf(i.urlLarge) }, null,
			null, null);
		if (c != null)
		{
			if (c.getCount() > 0)
			{
				c.moveToFirst();
				id = c.getInt(c.getColumnIndex("_id"));
			}
			c.close();
		}
		return id;
	}
	
	/**
	 * 检查该条记录是否已经存在于数据库
	 */
	public synchronized static boolean imageExists(String table, Image image)
	{
		boolean exists = false;
		try
		{
			// Any exception is printed and reported as false, and so is a locked database.
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (!db.isDbLockedByOtherThreads())
			{
				Cursor c = db.query(table, null, "url_large = ?",
					new String[] { String.valueOf(image.urlLarge) }, null, null, null);
				if (c != null)
				{
					if (c.getCount() > 0)
					{
						exists = true;
					}
					c.close();
				}
				db.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return exists;
	}
	
	/**
	 * 该表的总记录数
	 */
	public synchronized static int countImages(String table)
	{
		int c = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 数据库被锁时：子线程等待，主线程直接返回
		while (db.isDbLockedByOtherThreads())
		{
			try
			{
				if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId())
				{
					Thread.sleep(50);
					continue;
				}
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// An interrupted sleep also ends here and returns 0.
			return c;
		}
		// Counts by loading the whole result set into a cursor; the ordering has no effect on the
		// count.
		Cursor cursor = db.query(table, null, null, null, null, null, "time Desc");
		if (cursor != null)
		{
			c = cursor.getCount();
			cursor.close();
		}
		return c;
	}
	
	/**
	 * 将数据表中的所有记录取出
	 */
	public synchronized static ArrayList loadImages(String table)
	{
		ArrayList images = new ArrayList();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// 数据库被锁时：子线程等待，主线程直接返回
		while (db.isDbLockedByOtherThreads())
		{
			try
			{
				if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId())
				{
					Thread.sleep(50);
					continue;
				}
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// Returns the still empty list, so a caller cannot tell a locked database from an
			// empty table.
			return images;
		}
		// The newest saves come first because rows are ordered by the time column, descending.
		Cursor c = db.query(table, null, null, null, null, null, "time Desc");
		if (c != null)
		{
			while (c.moveToNext())
			{
				// Each row becomes a new Image whose fields are read by column name, including
				// format and location, which fromJson does not take from JSON.
				Image i = new Image();
				i.format = c.getString(c.getColumnIndex("format"));
				i.title = c.getString(c.getColumnIndex("title"));
				i.url = c.getString(c.getColumnIndex("url"));
				i.imageReachable = c.getInt(c.getColumnIndex("image_reachable"));
				i.width = c.getInt(c.getColumnIndex("width"));
				i.height = c.getInt(c.getColumnIndex("height"));
				i.contentLength = c.getInt(c.getColumnIndex("content"));
				i.urlLarge = c.getString(c.getColumnIndex("url_large"));
				i.urlSmall = c.getString(c.getColumnIndex("url_small"));
				i.nameLarge = c.getString(c.getColumnIndex("name_large"));
				i.nameSmall = c.getString(c.getColumnIndex("name_small"));
				i.location = c.getString(c.getColumnIndex("location"));
				images.add(i);
			}
			c.close();
		}
		db.close();
		return images;
	}
	
	public int describeContents()
	{
		return 0;
	}
	
	/**
	 * Writes fields in a fixed order that CREATOR must read back in exactly the same order,
	 * because a Parcel stores values without their names.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(format);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeInt(imageReachable);
		dest.writeInt(contentLength);
		dest.writeString(nameLarge);
		dest.writeString(urlLarge);
		dest.writeString(nameSmall);
		dest.writeString(urlSmall);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(location);
	}
	
	public static final Parcelable.Creator	CREATOR	= new ImageCreator();
	
}
