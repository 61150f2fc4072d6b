/*
 * Base activity that measures the screen and wallpaper, reads the app version and checks for
 * speech recognition when it is created, storing the results in static AppConfig fields for the
 * rest of the app. Creation also registers a connectivity receiver, starts the image service,
 * initializes AppHelper and creates a CacheManager. onDestroy undoes these steps and clears
 * temporary files. It also starts CleanupTask when external storage is almost full.
 */
package com.norteren.searchimage.base;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;

import com.norteren.searchimage.R;
import com.norteren.searchimage.cache.CacheManager;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.receiver.ConnectionChangeReceiver;
import com.norteren.searchimage.util.AppHelper;
import com.norteren.searchimage.util.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends Activity {
	private final String tag = "BaseActivity";
	private ConnectionChangeReceiver connectionReceiver;
	private CacheManager store;
	
	/**
	 * Static, so it keeps the most recently created subclass instance even after that activity is
	 * destroyed.
	 */
	private static Activity currentActivity;
	
	/**
	 * Per-instance flag, so the setup block runs at most once for each activity object.
	 */
	private boolean initialized=false;//是否经过初始化
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(!initialized)
		{
			currentActivity = this;
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			AppConfig.screenWidth = dm.widthPixels;
			AppConfig.screenHeight = dm.heightPixels;
			// Integer division truncates: a 720x1280 screen gives widthUnit 6 and heightUnit 7
			// (1280/180 = 7.1), and thumbWidth 240 fills a third of the width.
			AppConfig.widthUnit = AppConfig.screenWidth/120;
			AppConfig.heightUnit = AppConfig.screenHeight/180;
			
			AppConfig.thumbWidth = AppConfig.screenWidth/3;
			AppConfig.fullWidth = AppConfig.screenWidth;//满屏宽度
			
			Log.i(tag, "分辨率：" + AppConfig.screenWidth + "*" + AppConfig.screenHeight);
			
			// Screen height minus the status bar height, which comes from reflection or the app's
			// default dimension.
			AppConfig.contentHeight = AppConfig.screenHeight - getStatusBarHeight();
	        
	        WallpaperManager wpm = WallpaperManager.getInstance(this);
	        if(wpm.getDrawable() != null){
	        	AppConfig.wallpaperWidth = wpm.getDrawable().getIntrinsicWidth() ;
	        	AppConfig.wallpaperHeight = wpm.getDrawable().getIntrinsicHeight();
	        }
	        // Covers both a missing wallpaper and a non-positive size: a 720x1280 screen falls
	        // back to 1440x1280, twice the width as for a scrolling home screen.
	        if(AppConfig.wallpaperWidth <= 0 || AppConfig.wallpaperHeight <= 0){
	        	AppConfig.wallpaperWidth = AppConfig.screenWidth * 2;
	        	AppConfig.wallpaperHeight = AppConfig.screenHeight; 
	        }
	        
	        Log.i(tag,"WallPaper Width = " + AppConfig.wallpaperWidth + ", Height = " + AppConfig.wallpaperHeight);
	        
			PackageManager pkgManager = BaseApplication.getContext().getPackageManager();
	
			// Flags 0 ask only for basic package info; a lookup failure leaves the version fields
			// unchanged.
			int flags = 0;
	
			// get the app info
			try {
				PackageInfo pi = pkgManager.getPackageInfo(
						BaseApplication.getContext().getPackageName(), flags);
				AppConfig.versionName = pi.versionName;
				AppConfig.versionCode = pi.versionCode;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			
			IntentFilter mConectionFilter;
			mConectionFilter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			// The receiver object is reused if it exists, and onDestroy unregisters that same
			// object.
			if (connectionReceiver == null) {
				connectionReceiver = new ConnectionChangeReceiver();
			}
			registerReceiver(connectionReceiver, mConectionFilter);
			
			// Started by action string; onDestroy stops it with an intent carrying the same
			// action.
			Intent startI = new Intent(
					"com.norteren.searchimage.server.ServiceImage");
			startService(startI);
			
			AppHelper.init(this);
			//在应用启动时判断当前设备是否有语音服务
            List<ResolveInfo> activities = BaseApplication.getContext().getPackageManager().queryIntentActivities(
            new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            // Speech is marked available only if at least one activity can handle
            // ACTION_RECOGNIZE_SPEECH.
            if (activities.size() == 0) {
                AppConfig.speechAvailable = false;
            } else {
                AppConfig.speechAvailable = true;
            }
            
            store = new CacheManager(); // 缓存管理
            
            
            initialized = true;
		}
	}
	
	public static Activity getCurrentActivity() {
		return currentActivity;
	}
	
	/**
	 * Null until onCreate has run the setup block.
	 */
	public final CacheManager getStore() {
        return this.store;
    }
	
	/**
	 * 获取状态栏高度
	 * 
	 * @return 状态栏高度
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the platform's internal status_bar_height resource id by reflection. Any
			// failure, such as a missing class or field, falls back to the app's
			// default_statusbar_height dimension.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			statusBarHeight = (int) getResources().getDimension(
					R.dimen.default_statusbar_height);
		}
		return statusBarHeight;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(tag, "Destroy");
		// The receiver's static state is reset before the receiver itself is unregistered.
		ConnectionChangeReceiver.reset();
		unregisterReceiver(connectionReceiver);
		
		Intent stopI = new Intent("com.norteren.searchimage.server.ServiceImage");
		stopService(stopI);
		
		AppHelper.release();
		// Temporary files are always cleared; the full cleanup runs only when storage is low.
		AppConfig.sessionCache.clear();
		
		
		
		//判断清空缓存的时机  手机存储容量不足10%时清空缓存
		FileUtils.clearDir(FileUtils.getTempDir());
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		// Free ratio below 10% starts cleanup: 500 of 10000 blocks gives 0.05, so CleanupTask runs
		// on a new thread. With zero total blocks the ratio is NaN or Infinity and no cleanup
		// starts.
		if ((float)availableBlocks*1.0f/totalBlocks<0.1f)
		{
			new Thread (new CleanupTask(this)).start();
		}
		
		// Null when onCreate skipped its setup block, so release is guarded.
		if (store !=null){
			store.release();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	}
}
