/*
 * Application entry point that publishes itself as a static Context, runs InitHelper when it is
 * not yet initialized and creates the shared Handler. It then prepares storage directories when an
 * SD card is usable and seeds three refresh timestamps in the Search_Image preferences.
 */
package com.norteren.searchimage.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.util.FileUtils;
import com.norteren.searchimage.util.InitHelper;

public class BaseApplication extends Application{
	private final String tag = "BaseApplication";
	public static Handler handler;	//处理异步消息

	/** 全局 Context, 原理是因为Application类本身就是一个Context */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(tag,"=======initial=======");
		// Set before any other setup, so getContext() is non-null for code that runs afterward,
		// such as BaseActivity.
		context = this;
		
		if(!InitHelper.initialized){
			InitHelper.init();
		}
        handler = new Handler();
        /** 如果SD卡可以使用 */
        if ((AppConfig.sdCardAvailable = FileUtils.isSdCardAvailable())) {
            // The availability result is stored in AppConfig.sdCardAvailable by the condition
            // itself.
            FileUtils.initDirs();
        }
        
        //初始化时间
        if(getSharedPreferences("Search_Image",Context.MODE_PRIVATE).getLong("refresh_time_hot", 0)==0){
        	// Each key is written only when it reads 0 (absent), so the first launch records the
        	// current time and later launches keep it.
        	getSharedPreferences("Search_Image",Context.MODE_PRIVATE).edit().putLong("refresh_time_hot", System.currentTimeMillis()).commit();
        	
        }
        if(getSharedPreferences("Search_Image",Context.MODE_PRIVATE).getLong("refresh_time_group", 0)==0){
        	getSharedPreferences("Search_Image",Context.MODE_PRIVATE).edit().putLong("refresh_time_group", System.currentTimeMillis()).commit();
        	
        }
        if(getSharedPreferences("Search_Image",Context.MODE_PRIVATE).getLong("refresh_time_beauty", 0)==0){
        	getSharedPreferences("Search_Image",Context.MODE_PRIVATE).edit().putLong("refresh_time_beauty", System.currentTimeMillis()).commit();
        	
        }
	}

	public static Context getContext(){
		return context;
	}
}
