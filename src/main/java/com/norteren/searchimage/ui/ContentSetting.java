/*
 * Settings screen with two slide switches, for suggestions and history, and rows that open other
 * screens, clear the cache or rate the app. On its first call, attachActivity wires the listeners
 * once; on every call it logs an event and shows the view. The switch states are read from the
 * "Search_Image" preferences once per instance, defaulting to on, and each attach or loadData
 * refreshes the cache size through a CacheSizeTask. clearCache disables the size text and starts
 * ClearCacheRunnable on a new thread. While that text is disabled, updateCacheSize starts no task,
 * so a size count cannot overwrite the clearing message.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.base.BaseContentView;
import com.norteren.searchimage.widget.SlideSwitchListener;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.norteren.searchimage.widget.ViewSlideSwitch;
import com.umeng.analytics.MobclickAgent;

public class ContentSetting extends BaseContentView {
	
	private final String logTag = "ContentSetting";
	private final int mode = 1;
	private LayoutInflater inflater;
	ViewSlideSwitch suggestionSwitch;
	ViewSlideSwitch historySwitch;
	RelativeLayout recommendRow;
	RelativeLayout aboutRow;
	RelativeLayout shareRow;
	RelativeLayout adviceRow;
	RelativeLayout clearCacheRow;
	RelativeLayout rateRow;
	TextView cacheSizeText;
	TextView cacheArrow;
	ViewProgressBar cacheProgress;
	
	ActivityMain activity;
	
	/**
	 * Kept so an unfinished count can be cancelled before a new one starts.
	 */
	private CacheSizeTask cacheSizeTask;
	/**
	 * Stops later attaches from overwriting the switch positions the user has changed since the
	 * first read.
	 */
	private boolean prefsLoaded;
	
	final void openRecommend() {
		// The recommendation opens a separate Activity, while about, share and advice open pages
		// through the activity's page manager.
		MobclickAgent.onEvent(activity, "tuijian");
		activity.startActivity(new Intent(activity, ActivityAppAlian.class));
	}
	
	final void showAbout() {
		MobclickAgent.onEvent(activity, "About");
		activity.getPageManager().open(new PageAbout(activity));
	}
	
	final void showSharePlatform() {
		MobclickAgent.onEvent(activity, "SharePlatform");
		activity.getPageManager().open(new PageSharePlatform(activity));
	}
	
	final void showAdvice() {
		MobclickAgent.onEvent(activity, "Advice");
		activity.getPageManager().open(new PageAdvice(activity));
	}
	
	// 在后台线程中清除缓存
	final void clearCache() {
		MobclickAgent.onEvent(activity, "ClearCache");
		// Disabling the text matters beyond looks, because updateCacheSize checks isEnabled and
		// skips refreshing while clearing runs.
		cacheSizeText.setText(R.string.setting_clearing_cache);
		cacheSizeText.setEnabled(false);
		cacheProgress.setVisibility(View.VISIBLE);
		cacheArrow.setVisibility(View.GONE);
		new Thread(new ClearCacheRunnable(this)).start();
	}
	
	public ContentSetting(Context context) {
		super(context);
	}

	public ContentSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void initView() {
		inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.view_content_setting, this);
		suggestionSwitch = (ViewSlideSwitch)findViewById(R.id.view_setting_suggestion);
		historySwitch = (ViewSlideSwitch)findViewById(R.id.view_setting_history);
		recommendRow = (RelativeLayout)findViewById(R.id.view_setting_recommend_row);
		aboutRow = (RelativeLayout)findViewById(R.id.view_setting_about_row);
		shareRow = (RelativeLayout)findViewById(R.id.view_setting_share_row);
		adviceRow = (RelativeLayout)findViewById(R.id.view_setting_advice_row);
		cacheSizeText = (TextView)findViewById(R.id.view_setting_cache_size);
		cacheArrow = (TextView)findViewById(R.id.view_setting_clear_cache_arrow);
		cacheProgress = (ViewProgressBar)findViewById(R.id.view_setting_progress);
		clearCacheRow = (RelativeLayout)findViewById(R.id.view_setting_clear_cache_row);
		rateRow = (RelativeLayout)findViewById(R.id.view_setting_score_row);
	}
	
	final SlideSwitchListener switchListener = new SettingSwitchListener(this);
	
	final OnClickListener rowClickListener = new SettingClickListener(this);
	
	@Override
	public final void attachActivity(Activity activity) {
		// Listeners are set only on the first attach; this.activity must be non-null afterwards
		// because the analytics call below uses it on every attach.
		if (null == this.activity) {
			this.activity = (ActivityMain)activity;
			suggestionSwitch.setOnSwitchListener(switchListener);
			historySwitch.setOnSwitchListener(switchListener);
			recommendRow.setOnClickListener(rowClickListener);
			aboutRow.setOnClickListener(rowClickListener);
			shareRow.setOnClickListener(rowClickListener);
			adviceRow.setOnClickListener(rowClickListener);
			clearCacheRow.setOnClickListener(rowClickListener);
			rateRow.setOnClickListener(rowClickListener);
		}
		MobclickAgent.onEvent(this.activity, "More");
		setVisibility(View.VISIBLE);
		bringToFront();
		if (!prefsLoaded) {
			// Both keys default to true when the preference has never been written.
			suggestionSwitch.setChecked(this.activity.getSharedPreferences(
					"Search_Image", Context.MODE_PRIVATE).
					getBoolean("show_suggestion", true));
			historySwitch.setChecked(this.activity.getSharedPreferences("Search_Image", 
					Context.MODE_PRIVATE).getBoolean("show_history", true));
			prefsLoaded = true;
		}
		updateCacheSize();
	}
	
	@Override
	public final void loadData() {
		updateCacheSize();
	}
	
	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	public final void setAutoRefresh(boolean refresh) {
		// Hiding is the only effect; an unfinished cache-size task is not cancelled here.
		if (refresh) {
			setVisibility(View.GONE);
	    	Log.d(logTag, "ContentSettingis gone");
		}
	}
	
	private void updateCacheSize() {
		// A disabled text means clearing is in progress, so no count is started.
		if (cacheSizeText.isEnabled()) {
			if (null != cacheSizeTask && cacheSizeTask.getStatus() != AsyncTask.Status.FINISHED) {
				cacheSizeTask.cancel(true);
			}
			cacheSizeTask = new CacheSizeTask(this);
			cacheSizeTask.execute("");
		}
	}
	
	/**
	 * Field initializers run during construction, so this handler is created on the thread that
	 * builds the view.
	 */
	final Handler handler = new SettingHandler(this);
}
