/*
 * Sets up the process: keeps the application context in a static field for getContext, runs
 * Initializer if it has not run yet, records whether external storage is mounted, and seeds three
 * refresh timestamps in the "Search_Image" preferences.
 */
package com.norteren.searchimage.ui;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.util.Initializer;

public class BaseApplication extends Application {
	/**
	 * ---------------------------------------------
	 * Section: Debug
	 * ---------------------------------------------
	 */
	private final String tag = "BaseApplication";
	
	//系统
	public static Context appContext;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(tag, "=======initial=======");
		// Set first so that getContext returns this context from here on.
		appContext = this;
		if(!Initializer.initialized) {
			Initializer.initialize();
		}
		//记录存储卡是否挂载
		if(AppConfig.sdCardAvailable = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? true : false)) {
			FileUtils.getCacheDir();
		}
		//生成更新检测的参数
		if (getSharedPreferences("Search_Image", MODE_PRIVATE).getLong("refresh_time_hot", 0) == 0) {
			getSharedPreferences("Search_Image", MODE_PRIVATE).edit().putLong("refresh_time_hot", System.currentTimeMillis()).commit();
		}
		if (getSharedPreferences("Search_Image", MODE_PRIVATE).getLong("refresh_time_group", 0) == 0) {
			getSharedPreferences("Search_Image", MODE_PRIVATE).edit().putLong("refresh_time_group", System.currentTimeMillis()).commit();
		}
		if (getSharedPreferences("Search_Image", MODE_PRIVATE).getLong("refresh_time_beauty", 0) == 0) {
			getSharedPreferences("Search_Image", MODE_PRIVATE).edit().putLong("refresh_time_beauty", System.currentTimeMillis()).commit();
		}
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext(){
		return appContext;
	}
}
