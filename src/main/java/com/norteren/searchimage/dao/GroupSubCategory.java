/*
 * Model of one image group that can be filled from JSON, sent through a Parcel and saved as a
 * favorite. Static synchronized methods share one DatabaseHelper and the group_favorite table, so
 * calls that hold the class lock run one at a time. Favorites are matched by group_id: saving
 * updates an existing row or inserts one. Removing deletes the row and starts cleanup of the
 * group's image list. When the database is locked, save, remove, isFavorite and loadImageLists
 * give up at once. queryImageList, countFavorites and loadFavorites wait on worker threads and
 * give up only on the main thread.
 */
package com.norteren.searchimage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.util.DatabaseHelper;
import com.norteren.searchimage.util.FileUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网站分多少种类，每种类下多少小类
 */
public class GroupSubCategory extends CategoryItem implements Parcelable {
	/**
	 * One helper for the whole class, created when the class loads.
	 */
	private static DatabaseHelper dbHelper = DatabaseHelper.getInstance();
	// 自定参数
	String title;	//标题
	String docId;	//docId
	String url;		//图片地址
	String name;		//图片名字
	String groupId;	//图集ID
	
	int width;
	int height;
	
	private String imageList;	//收藏图集中，关联的子图集
	private String imageIgnore;	//收藏图集中，隐藏的子图集
	/**
	 * Starts empty rather than null, so a saved favorite gets an empty location unless setLocation
	 * is called.
	 */
	private String location = "";		//位置
	
	//删除图集列表中各图片对应的本地文件
	static void deleteImageFiles(String imageList) {
		if (imageList != null) {
			try {
				// Expects {"data":[{"large_tfs_key":...}, ...]} and deletes <key>.jpg from the
				// image directory for each entry. Any parse or delete error stops the loop, and
				// files already deleted stay deleted.
				JSONArray data = new JSONObject(imageList).getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					String fileName = data.getJSONObject(i).getString("large_tfs_key") + ".jpg";
					FileUtils.deleteFile(FileUtils.getImageDir(), fileName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final String getTitle() {
		return this.title;
	}

	@Override
	public final String getGroupId() {
		return this.groupId;
	}

	@Override
	public final String getUrl() {
		return this.url;
	}

	public final String getImageList() {
		return this.imageList;
	}
	@Override
	public final void setTitle(String title) {
		this.title = title;
	}

	@Override
	public final void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	
	@Override
	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final void setImageList(String imageList) {
		this.imageList = imageList;
	}
	
	public final void setLocation(String location)
	{
		this.location = location;
	}
	 /**
     * 从JSON解析
     * 
     * @param json
     * @return
     */
    @Override
    public final boolean fromJson(JSONObject json) {
        try {
            this.title = json.getString("title");
            this.groupId = json.getString("group_id");
            this.name = json.getString("image_url");
   
            // The image file name replaces the %name% placeholder in the URL template.
            this.url = Constants.IMAGE_URL_TEMPLATE.replace("%name%", name);
          
            this.width = json.getInt("image_width");
            this.height = json.getInt("image_height");

          return true;
            
        } catch (JSONException e) {
            // Fields assigned before the missing key keep their new values; docId and imageList
            // are never set here.
            e.printStackTrace();
            return false;
        }
    }
    
    //保存收藏
    public static synchronized boolean saveFavorite(GroupSubCategory item) {
		SQLiteDatabase db;
		boolean saved = true;
		try {
			ContentValues values = new ContentValues();
			
			values.put("docid", item.docId);
			values.put("group_id", item.groupId);
			values.put("name", item.name);
			values.put("title", item.title);
			values.put("image_list", item.imageList);
			values.put("image_ignore", item.imageIgnore);
			values.put("width", item.width);
			values.put("height", item.height);
			values.put("url", item.url);
			
			values.put("location",item.location);
			
			db = dbHelper.getWritableDatabase();
			// Returns false without waiting, leaving the row unchanged.
			if (db.isDbLockedByOtherThreads()) { // 数据库是否被锁定，如果是，则退出，子线程中不等待
				return false;
			}

			int id = findFavoriteId("group_favorite", db, item);	//查找数据库中的ID
			// New rows get the current time for the newest-first order of loadFavorites; updates
			// leave the original time in place.
			if (id == -1) {	// 如果不存在，则添加
				values.put("time", System.currentTimeMillis());
				long res = db.insert("group_favorite", null, values);
				if (res == -1) {
					saved = false;
				}
			} else {
				long res = db.update("group_favorite", values, "_id = '" + id
						+ "'", null);
				if (res == -1) {
					saved = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// db is always assigned here, since any failure above returned early. The changed flag is
		// set after a successful close, whether or not the write succeeded.
		try {
			db.close();
			
			//收藏时设置修改标志，
			AppConfig.favoritesChanged = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved;
	}
    
    //删除收藏
    public static synchronized boolean removeFavorite(Context context, GroupSubCategory item, boolean showMessage) {
		boolean removed = false;
		try {
			SQLiteDatabase db;
			db = dbHelper.getWritableDatabase();
			if (db.isDbLockedByOtherThreads()) { // 数据库是否被锁定，如果是，则退出，子线程中不等待
				return false;
			}
			
			// delete returns the number of rows removed; a group that was never saved removes none.
			long res = db.delete("group_favorite", "group_id = ?", new String[]{String.valueOf(item.groupId)});
			if (res > 0) {
				removed = true;
				// The broadcast carrying the group id is sent only when a row was actually deleted
				// and showMessage is true.
				if (showMessage) {
					Intent intent = new Intent("com.norteren.searchimage.receiver.delete_favorite_group");
					intent.putExtra(Constants.EXTRA_GROUP_ID, item.groupId);
					context.sendBroadcast(intent);
				}
			}
			// Closing, setting the changed flag and starting ImageListLoader with the item's
			// imageList all happen even when no row matched.
			db.close();
			
			//设置修改标志
			AppConfig.favoritesChanged = true;
			
			//删除其独有的子图集
			new Thread(new ImageListLoader(item.imageList)).start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An exception after a row was deleted still returns true.
		return removed;
	}
    
    /**
     * 查找是否已经存在
     * @param db
     * @param item
     * @return
     */
    private static synchronized int findFavoriteId(String dbName, SQLiteDatabase db, GroupSubCategory item) {
		// Returns the _id of the first row with the item's group_id, or -1 when none matches or
		// the query fails.
		int id = -1;
		try {
			Cursor cursor = db.query(dbName, null, "group_id = ?", new String[]{String.valueOf(item.groupId)}, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					id = cursor.getInt(cursor.getColumnIndex("_id"));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
    
    //判断图集是否已经被收藏
    public static synchronized boolean isFavorite(GroupSubCategory item) {
		boolean hasSaved = false;
		try {
			SQLiteDatabase db;
			db = dbHelper.getReadableDatabase();
			if (db.isDbLockedByOtherThreads()) { // 数据库是否被锁定，如果是，则退出，子线程中不等待
				// A locked database reports false, the same as a group that is not saved.
				return false;
			}
			Cursor cursor = db.query("group_favorite", null,
					"group_id = ?", new String[]{String.valueOf(item.groupId)}, null, null, null);
			if (cursor != null) {
				hasSaved = cursor.getCount() > 0;
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasSaved;
	}
    
  //加载图集，通过准备好的category的groupid
	public static synchronized void loadImageLists(ArrayList category) {
		try {
			SQLiteDatabase db;
			db = dbHelper.getReadableDatabase();
			if (db.isDbLockedByOtherThreads()) { // 数据库是否被锁定，如果是，则退出，子线程中不等待
				return ;
			}
			// One query per element; each element must be a GroupSubCategory, or the cast error
			// stops the remaining items. Items with no saved row keep their current imageList and
			// imageIgnore.
			for (int i=0;i<category.size();i++)
			{
				Cursor cursor = db.query("group_favorite", null, "group_id = ?", new String[]{String.valueOf(((GroupSubCategory)category.get(i)).groupId)}, null, null, null);
				if (cursor != null) {
					if(cursor.moveToNext()) {
						((GroupSubCategory)category.get(i)).imageList = cursor.getString(cursor.getColumnIndex("image_list"));
						((GroupSubCategory)category.get(i)).imageIgnore = cursor.getString(cursor.getColumnIndex("image_ignore"));						
					}
					cursor.close();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static synchronized String queryImageList(GroupSubCategory category) {
		String list = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		while (db.isDbLockedByOtherThreads()) { // 数据库被锁定时，子线程中等待，主线程中退出
			try {
				// On a worker thread it sleeps 50 ms and checks the lock again. On the main
				// thread, or if interrupted, it stops waiting and returns null.
				if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
					Thread.sleep(50);
					continue;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return list;
		}
		Cursor cursor = db.query("group_favorite", null,
				"group_id = ?", new String[]{String.valueOf(category.groupId)}, null, null, null);
		if (cursor != null) {
			if(cursor.moveToNext()) {
				list = cursor.getString(cursor.getColumnIndex("image_list"));	
			}
			cursor.close();
		}
		return list;
	}
	
	//获取收藏的个数
	public static int countFavorites(String dbName) {
		int count = 0;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Same wait rule as queryImageList, returning 0 when it gives up.
		while (db.isDbLockedByOtherThreads()) {
			try {
				if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
					Thread.sleep(50);
					continue;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return count;
		}
		Cursor cursor = db.query(dbName, null, null, null, null, null, "time Desc");
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}
	
//加载收藏
	
	public static synchronized ArrayList loadFavorites(String dbName) {

		// An empty list is returned if the main thread finds the database locked.
		ArrayList<GroupSubCategory> categorys = new ArrayList<GroupSubCategory>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		while (db.isDbLockedByOtherThreads()) {
			try {
				if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
					Thread.sleep(50);
					continue;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return categorys;
		}
		// Rows come back newest first by their saved time, and each is copied into a new object.
		Cursor cursor = db.query(dbName, null, null, null, null, null, "time Desc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
					GroupSubCategory category = new GroupSubCategory();
					
					category.docId = cursor.getString(cursor.getColumnIndex("docid"));
					category.groupId = cursor.getString(cursor.getColumnIndex("group_id"));
					category.name = cursor.getString(cursor.getColumnIndex("name"));
					category.title = cursor.getString(cursor.getColumnIndex("title"));
					category.imageList = cursor.getString(cursor.getColumnIndex("image_list"));
					category.imageIgnore = cursor.getString(cursor.getColumnIndex("image_ignore"));
					category.url = cursor.getString(cursor.getColumnIndex("url"));
					category.location = cursor.getString(cursor.getColumnIndex("location"));
					category.width = cursor.getInt(cursor.getColumnIndex("width"));
					category.height = cursor.getInt(cursor.getColumnIndex("height"));
					
					categorys.add(category);
			}
			cursor.close();
		}
	
		return categorys;
	}
	
	
	/**
	 * 实现Parcelable
	 */
	public GroupSubCategory() {
		super();
	}

	/**
	 * Parcel reads go through GroupCreator.
	 */
	public static final Parcelable.Creator CREATOR = new GroupCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes title, groupId, url, docId, name, width and height in that order, and the reader
		// must use the same order. imageList, imageIgnore and location are not written.
		dest.writeString(this.title);
		dest.writeString(this.groupId);
		dest.writeString(this.url);
		dest.writeString(this.docId);
		dest.writeString(this.name);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
	}
}
