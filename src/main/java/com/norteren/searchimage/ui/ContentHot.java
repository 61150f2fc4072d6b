/*
 * Shows a cascade of popular images that loads page by page, 60 images at a time. On its first
 * attach, attachActivity wires up the CascadeView and restores the image list, the page number and
 * the more flag from the intent extras, which use the keys that saveState writes. When nothing is
 * loaded, it shows the cached first page and starts a HotImageTask for page 1. refresh reloads
 * page 1, handleResult appends pages that a child activity loaded, and setAutoRefresh cancels the
 * task and resets the loading views.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.base.BaseContentView;
import com.norteren.searchimage.common.Constants;
import com.norteren.searchimage.dao.Image;
import com.norteren.searchimage.receiver.ConnectionChangeReceiver;
import com.norteren.searchimage.receiver.ConnectionListener;
import com.norteren.searchimage.util.CacheHelper;
import com.norteren.searchimage.widget.CascadeListener2;
import com.norteren.searchimage.widget.CascadeView;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentHot extends BaseContentView {
	private final String logTag = "FragmentHot";
	/**
	 * Bundle keys shared by saveState and the restore path in attachActivity.
	 */
	private final String imageListKey = "hot_image_list";
	private final String moreKey = "hot_more";
	private final String pageKey = "hot_page";

	ActivityMain activity;

	private boolean resumed;
	boolean active;
	private boolean hasLoaded;

	private LayoutInflater inflater;
	ViewProgressBar loadingBar;
	ViewProgressBar footerLoading;
	private View headerView;

	ImageView refreshButton;
	CascadeView cascadeView;

	private View emptyView;
	View errorPanel;
	ImageView errorIcon;
	TextView errorText;
	TextView errorRetryButton;

	ArrayList images;
	/**
	 * Last page loaded, starting from 1.
	 */
	int currentPage;

	private HotImageTask loadTask;

	boolean loadingMore;
	boolean updated;
	/**
	 * 1 while more pages may exist; 0 when the server reported "more":"false" or a cached first
	 * page came back short.
	 */
	int moreFlag = 1;

	View.OnClickListener clickListener = new HotClickListener(this);
	CascadeListener2 scrollListener = new HotScrollListener(this);
	ConnectionListener connectionListener = new HotConnectionListener(this);

	public ContentHot(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentHot(Context context) {
		super(context);
	}

	@Override
	public final void initView() {
		inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.fragment_hot, this);
		loadingBar = (ViewProgressBar) findViewById(R.id.loading_bar);
		refreshButton = (ImageView) findViewById(R.id.refresh_button);
		refreshButton.setVisibility(View.GONE);
		footerLoading = (ViewProgressBar) findViewById(R.id.hot_loading_bar_foot);
		emptyView = this.findViewById(R.id.empty_view);
		errorPanel = this.findViewById(R.id.empty_panel);
		errorIcon = (ImageView) this.findViewById(R.id.empty_icon);
		errorText = (TextView) this.findViewById(R.id.empty_text);
		errorRetryButton = (TextView) this.findViewById(R.id.retry_button);
		headerView = findViewById(R.id.banner_view);
		cascadeView = (CascadeView) findViewById(R.id.hot_list);
		cascadeView.setupLayout();
		cascadeView.setupScroll();
	}

	@Override
	public final void attachActivity(Activity act) {
		// One-time wiring guarded by activity being null: layout config, image loader, listeners
		// and the restore from intent extras.
		if (activity == null) {
			activity = (ActivityMain) act;

			cascadeView.setHeaderView(headerView);
			cascadeView.setEmptyView(emptyView);

			cascadeView.setLayoutConfig(activity.getLayoutConfig());
			cascadeView.setImageLoader(activity.getImageLoader());

			refreshButton.setOnClickListener(clickListener);
			errorRetryButton.setOnClickListener(clickListener);

			cascadeView.setCascadeListener(scrollListener);

			if (activity.getIntent() != null
					&& activity.getIntent().getExtras() != null) {
				Bundle savedState = activity.getIntent().getExtras();

				images = (ArrayList) savedState
						.getSerializable(imageListKey);
				if (images == null) {
					images = new ArrayList();
				}

				// A missing page number reads as 0 and becomes 1.
				currentPage = savedState.getInt(pageKey);
				if (currentPage == 0) {
					currentPage = 1;
				}

				moreFlag = savedState.getInt(moreKey);
				if (moreFlag == 0) {
					currentPage = 1;
				}
				cascadeView.addItems(images, true);
				cascadeView.setMore(moreFlag);
				cascadeView.resetLoading();
				hasLoaded = true;
			} else {
				images = new ArrayList();
			}
		}

		MobclickAgent.onEvent(activity, "HotImages");

		this.setVisibility(View.VISIBLE);
		this.bringToFront();
		active = true;
		resumed = true;
		
		ConnectionChangeReceiver.addListener(connectionListener);

		if (cascadeView.isEmpty() || !hasLoaded) {
			// Show the cached first page while the fresh one is loading
			String url = Constants.HOT_IMAGE_URL.replace("%page%", "1")
					.replace("%pageSize%", "60");

			String value = CacheHelper.get(url);
			if (value != null) {
				ArrayList itemList = parseImages(value);
				if (itemList != null) {
					// parseImages has already set moreFlag from "more"; a page shorter than 60
					// also ends paging, e.g. 42 items gives moreFlag 0.
					if (itemList.size() < 60) {
						moreFlag = 0;
					}
					images.addAll(itemList);
					cascadeView.addItems(itemList, true);
					cascadeView.setMore(moreFlag);
					currentPage = 1;
					Log.d(logTag, "Set data from cache");
				}
			}
			// The network load of page 1 runs in this branch even when the cache filled the view.
			loadImages(1);
		}
	}

	public final Bundle saveState() {
		Bundle b = new Bundle();
		b.putSerializable(imageListKey, images);
		b.putInt(moreKey, moreFlag);
		b.putInt(pageKey, currentPage);
		return b;
	}

	@Override
	public final void loadData() {
		resumed = true;
		active = true;
	}

	@Override
	public final void setAutoRefresh(boolean hide) {
		// Cancels an unfinished load, shows the refresh button, hides the footer spinner and
		// resets the cascade's loading state. With hide set, it also hides this view and releases
		// the cascade.
		if (loadTask != null
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadingMore = false;
		refreshButton.setVisibility(View.VISIBLE);
		footerLoading.setVisibility(View.GONE);
		if (cascadeView != null) {
			cascadeView.resetLoading();
		}

		resumed = false;
		loadingMore = false;
		refreshButton.setVisibility(View.VISIBLE);
		footerLoading.setVisibility(View.GONE);
		if (cascadeView != null) {
			cascadeView.resetLoading();
			if (hide) {
				setVisibility(View.GONE);
				cascadeView.release();
				Log.d(logTag, "FragmentHotis gone");
			}
		}
		if (hide) {
			setVisibility(View.GONE);
		}
		ConnectionChangeReceiver.removeListener(connectionListener);
	}

	public final void resetBackground() {
		if (cascadeView != null) {
			cascadeView.setBackgroundColor(Color.WHITE);
		}
	}

	final void loadImages(int page) {
		// Only one load runs at a time: an unfinished task is cancelled first. The analytics event
		// records the page and the page size 60.
		if (loadTask != null
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new HotImageTask(this, (byte) 0);
		loadTask.execute(page);
		
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("page", page+"");
		paramMap.put("pagesize", "60");
		MobclickAgent.onEvent(activity, "HotImages", paramMap);
	}

	public final void refresh() {

		// Shows the footer spinner in place of the refresh button and marks a load in progress
		// before reloading page 1.
		footerLoading.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);
		loadingMore = true;
		cascadeView.resetLoading();
		loadImages(1);
	}

	void showNetError() {
		errorPanel.setVisibility(View.VISIBLE);
		errorText.setGravity(Gravity.CENTER_HORIZONTAL);
		errorText.setText(R.string.no_net);
		errorRetryButton.setVisibility(View.VISIBLE);
		errorIcon.setImageResource(2130837694);
	}

	void saveRefreshTime() {
		activity.getSharedPreferences("Search_Image", 0).edit()
				.putLong("refresh_time_hot", System.currentTimeMillis()).commit();
	}

	private ArrayList parseImages(String data) {

		ArrayList images = new ArrayList();

		try {
			JSONObject root = new JSONObject(data);
			// Sets moreFlag as a side effect, 0 only for "more":"false". Images whose fromJson
			// fails are skipped, and a JSON error returns null.
			if (root.has("more")
					&& root.getString("more").equals("false")) {
				moreFlag = 0;
			} else {
				moreFlag = 1;
			}

			JSONArray imageArray = root.getJSONArray("data");
			for (int i = 0; i < imageArray.length(); i++) {
				Image image = new Image();
				if (image.fromJson(imageArray.getJSONObject(i))) {
					images.add(image);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			images = null;
		}

		return images;

	}

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		active = true;

		// Child result for request code 0 with RESULT_OK (-1): a non-empty pool replaces the page
		// number and more flag and is appended to both the view and images.
		if (requestCode == 0 && resultCode == -1) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				ArrayList itemList = bundle
						.getParcelableArrayList(Constants.EXTRA_IMAGE_POOL);
				if (itemList != null && itemList.size() > 0) {

					currentPage = bundle.getInt(Constants.EXTRA_PAGE);

					moreFlag = bundle
							.getInt(Constants.EXTRA_MORE);
					cascadeView.setMore(moreFlag);

					cascadeView.addItems(itemList, false);
					images.addAll(itemList);
				}
			}
		}
	}
}
