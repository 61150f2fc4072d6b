/*
 * Base class for the app's activities. On creation it stores the screen size, the margins and
 * image widths derived from it, and the app version in AppConfig static fields. It also registers
 * a receiver for connectivity changes and starts the global TaskQueue. onDestroy dismisses any
 * progress dialog, clears the receiver's listeners, unregisters the receiver, stops the queue,
 * clears the cached image lists and ends the process with System.exit(0).
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.receiver.ConnectionChangeReceiver;
import com.norteren.searchimage.task.TaskQueue;
import com.norteren.searchimage.image.UiHelper;

/**
 * 所有Activity的基类
 *
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * ---------------------------------------------
	 * Section: Debug
	 * ---------------------------------------------
	 */
    private final String tag = "BaseActivity";
    /**
     * A per-instance flag, so the setup block runs on the first onCreate of each activity
     * instance.
     */
    private boolean metricsInitialized;
    
    //系统广播
    private ConnectionChangeReceiver connectionReceiver;
    
    /**
     * ---------------------------------------------
     * Section: Lifecycle Methods
     * ---------------------------------------------
     */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		if(metricsInitialized == false) {
			metricsInitialized = true;
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			AppConfig.screenWidth = dm.widthPixels;
			AppConfig.screenHeight = dm.heightPixels;
			
			// Example: a 720x1280 screen gives colMargin 6, rowMargin 7 (1280/180 truncated),
			// thumbWidth 240 and imageWidth 720.
			AppConfig.colMargin = AppConfig.screenWidth / 120;
			AppConfig.rowMargin = AppConfig.screenHeight / 180;
			
			AppConfig.thumbWidth = AppConfig.screenWidth / 3;
			AppConfig.imageWidth = AppConfig.screenWidth;
			
			Log.i(tag, "分辨率：" + AppConfig.screenWidth + "*" + AppConfig.screenHeight);
			
			//从清单文件取出版本号、版本名等信息
			PackageManager manager = BaseApplication.getContext().getPackageManager();
			try {
				// If the lookup fails, versionName and versionCode keep whatever values they held
				// before.
				PackageInfo info = manager.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
				AppConfig.versionName = info.versionName;
				AppConfig.versionCode = info.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			//注册系统广播的监听器
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			if (connectionReceiver == null) {
				connectionReceiver = new ConnectionChangeReceiver();
			}
			// Registered here; the unregisterReceiver call in onDestroy depends on this
			// registration having happened.
			registerReceiver(connectionReceiver, filter);
       //启动全局任务队列
		TaskQueue.start();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(tag, "Destroy");
		//关闭消息框
		UiHelper.dismissProgressDialog();
		//释放监听器类存储的数组
		ConnectionChangeReceiver.clearListeners();
		//注销上述广播监听器
		unregisterReceiver(connectionReceiver);
        TaskQueue.stop();
		AppConfig.hotImages.clear();
    	AppConfig.beautyList.clear();
    	AppConfig.categoryImages.clear();
		// Ends the whole process after the cleanup above, so AppConfig's static state starts fresh
		// on the next launch.
		System.exit(0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
