/*
 * A background service that sets up shared application state when it is created, hands the same
 * binder to every bound client, and stops the AppHelper server when it is destroyed.
 */
package com.norteren.searchimage.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.util.AppHelper;
import com.norteren.searchimage.util.ContextHolder;
import com.norteren.searchimage.util.FileUtils;

public class ServiceImage extends Service
{
	private ImageBinder	binder;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		ContextHolder.init(getApplicationContext());
		AppConfig.cacheDir = FileUtils.getCacheDir();
		AppHelper.init(this);
		// 绑定服务
		binder = new ImageBinder();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}
	
	@Override
	public void onDestroy()
	{
		// Stops the server only when AppHelper holds one.
		if (AppHelper.getServer() != null)
		{
			AppHelper.getServer().stop();
		}
		super.onDestroy();
	}
	
}
