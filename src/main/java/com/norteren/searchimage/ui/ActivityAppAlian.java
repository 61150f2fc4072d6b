/*
 * Shows the app recommendation layout and binds its back button to a BackClickListener that holds
 * this activity.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.os.Bundle;

import com.norteren.searchimage.R;

/**
 * 应用推荐界面：列表由推广服务填充（未接入），返回键关闭
 */
public class ActivityAppAlian extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_alian);
		findViewById(R.id.app_alian_btn_back).setOnClickListener(new BackClickListener(this));
	}
}
