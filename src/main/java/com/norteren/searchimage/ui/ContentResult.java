/*
 * Shows image search results for one keyword in a CascadeView, with a keyword header, a footer, a
 * progress bar and an error panel. initView must run first, because attachActivity and the other
 * methods use the views it looks up. On its first call, attachActivity wires the listeners once
 * and, if the launching intent has extras, searches the keyword stored under resultKey.
 * startSearch calls loadPage(1, false), which reuses a stored SearchResult when one has images and
 * otherwise starts a SearchTask2. Before starting a new task, any unfinished one is cancelled, and
 * setAutoRefresh also cancels it before hiding the view.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.base.BaseApplication;
import com.norteren.searchimage.base.BaseContentView;
import com.norteren.searchimage.common.Constants;
import com.norteren.searchimage.dao.Image;
import com.norteren.searchimage.dao.SearchResult;
import com.norteren.searchimage.widget.CascadeListener2;
import com.norteren.searchimage.widget.CascadeView;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentResult extends BaseContentView {
	
	private final String logTag = "FragmentResult";
	
	/**
	 * saveState writes the keyword under this key, and attachActivity reads the search keyword
	 * from the intent extras under the same key.
	 */
	private final String resultKey = "result_key";  // 从外部传入结果的Bundle key
	private LayoutInflater inflater;
	
	/**
	 * Null until the first attachActivity call, and that null check is what limits listener wiring
	 * and the intent search to a single run.
	 */
	ActivityMain activity;
	
	CascadeView cascadeView;
	/**
	 * Filled from SearchResult.find in loadPage; handleResult appends to it and copies the new
	 * totals into it.
	 */
	SearchResult searchResult;
	View errorView;
	ImageView errorIcon;
	TextView errorText;
	TextView errorAction;
	ViewProgressBar progressBar;
	
	private View headerView;  // 顶部关键词header
	private View footerView;
	private TextView keyText;
	ImageView refreshButton;
	
	
	private SearchTask2 searchTask;
	
	/**
	 * Starts as an empty string so startSearch can compare against it before any search has run.
	 */
	String keyword = "";
	int totalCount;
	/**
	 * loadPage compares the requested page against this; it is replaced from a stored result or by
	 * handleResult.
	 */
	int totalPages = 1;
	
	private boolean visible;
	/**
	 * Set by reloadFirstPage and cleared by setAutoRefresh and by the end-of-list branch of
	 * loadPage.
	 */
	boolean loadingMore;
	boolean resumed;
	

	public ContentResult(Context context) {
		super(context);
	}

	public ContentResult(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// 根据错误码显示错误提示
	final void showError(int code) {
		errorView.setVisibility(View.VISIBLE);
		if (code == -3) {
			// The keyword is HTML-escaped before it goes inside the red font tag, so a keyword
			// containing "<" shows as text instead of being parsed as markup by Html.fromHtml.
			String text = BaseApplication.getInstance().getString(R.string.error_no_result,
					"<font color=\"#FF0000\">" + TextUtils.htmlEncode(String.valueOf(keyword)) + "</font>");
			errorText.setGravity(Gravity.LEFT);
			errorText.setText(Html.fromHtml(text));
			errorAction.setVisibility(View.GONE);
			errorIcon.setImageResource(R.drawable.icon_no_result);
		} else if (code == -1) {
			errorText.setGravity(Gravity.CENTER);
			errorText.setText(R.string.error_network);
			errorAction.setVisibility(View.VISIBLE);
			errorIcon.setImageResource(R.drawable.icon_network_error);
		}
	}
	
	// 重新加载首页
	final void reloadFirstPage() {
		// refresh true skips the stored-result lookup in loadPage, so page 1 always goes to the
		// request branch.
		loadPage(1, true);
		loadingMore = true;
	}
	
	@Override
	public final void initView() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.view_content_result, this);
		progressBar = (ViewProgressBar)findViewById(R.id.view_progress);
		errorView = findViewById(R.id.view_error);
		errorIcon = (ImageView)findViewById(R.id.view_error_icon);
		errorText = (TextView)findViewById(R.id.view_error_text);
		errorAction = (TextView)findViewById(R.id.view_error_action);
		keyText = (TextView)findViewById(R.id.view_result_keyword);
		headerView = findViewById(R.id.view_header);
		refreshButton = (ImageView)findViewById(R.id.view_refresh);
		footerView = findViewById(R.id.view_footer);
		cascadeView = (CascadeView)findViewById(R.id.view_cascade);
	}
	
	@Override
	public final void attachActivity(Activity activity) {
		// Later calls only show the view again and bring it to the front, without rewiring or
		// searching again.
		if (null == this.activity) {
			this.activity = (ActivityMain)activity;
			cascadeView.setFooterView(footerView);
			cascadeView.setHeaderView(headerView);
			cascadeView.setImageLoader(this.activity.getImageLoader());
			cascadeView.setScrollObserver(this.activity.getScrollObserver());
			refreshButton.setOnClickListener(clickListener);
			errorAction.setOnClickListener(clickListener);
			cascadeView.setCascadeListener(cascadeListener);
			// 取前一个页面传来的数据
			if (null != this.activity.getIntent() && null != this.activity.getIntent().getExtras()) {
				Bundle b = this.activity.getIntent().getExtras();
				startSearch(b.getString(resultKey));
			}
		}
		setVisibility(View.VISIBLE);
		bringToFront();
		visible = true;
		resumed = true;
	}
	
	public final Bundle saveState() {
		Bundle b = new Bundle();
		b.putString(resultKey, keyword);
		return b;  	
	}
	
	@Override
	public final void loadData() {
		// Only sets the flags; no data is fetched here.
		visible = true;
		resumed = true;
	}
	
	@Override
	public final void setAutoRefresh(boolean refresh) {
		// Cancelling keeps a hidden view from receiving the old task's result, because a cancelled
		// AsyncTask does not run onPostExecute.
		if (null != searchTask && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
			searchTask.cancel(true);
		}
		visible = false;
		loadingMore = false;
		if (null != cascadeView) {
			cascadeView.finishLoading();
			// With refresh true the cascade view is also released; the second check below still
			// hides this view when cascadeView is null.
			if (refresh) {
				setVisibility(View.GONE);
				cascadeView.release();
				Log.d(logTag, "FragmentResultis gone");
			}
		}
		if (refresh) {
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * 将cascadeView背景色设为白色
	 */
	public final void resetBackground() {
		if (null != cascadeView) {
			cascadeView.setBackgroundColor(Color.WHITE);
		}
	}

	public final void startSearch(String keyword) {
		// 关键字与当前相同时先重置cascadeView
		if (null != keyword && keyword.equals(this.keyword)) {
			cascadeView.reset();
		}
		this.keyword = keyword;
		keyText.setText(this.keyword);
		loadPage(1, false);
		// Records an analytics event that carries the keyword.
		MobclickAgent.onEvent(activity, "BeautyCategory", this.keyword);
	}
	
	final OnClickListener clickListener = new ResultClickListener(this);
	
	final CascadeListener2 cascadeListener = new CascadeLoadListener(this);
	
	public final void loadPage(int page, boolean refresh) {
		// 首页且非刷新时，先取已有的结果
		if (page == 1 && !refresh) {
			Log.d(logTag, "Search page = 1");
			searchResult = SearchResult.find(keyword);
			if (null != searchResult && searchResult.getImages().size() != 0) {
				Log.d(logTag, "Search has result-->" + "key = " + keyword + " , page = " + page);
				progressBar.setVisibility(View.GONE);
				totalCount = searchResult.getTotalCount();
				totalPages = searchResult.getTotalPages();
				errorView.setVisibility(View.GONE);
				cascadeView.addImages(searchResult.getImages(), true);
				cascadeView.scrollTo(0, searchResult.getScrollPosition());  // 首页恢复上次的滚动位置
				cascadeView.finishLoading();
				return;
			}
		}
		// A new task is started for the first page and for each page up to totalPages. A later
		// page takes the branch below, which treats the list as having no more pages.
		if (page == 1 || page <= totalPages) {
			// Only one request runs at a time; the new task replaces the old one, and a fresh
			// instance is needed because an AsyncTask can execute only once.
			if (null != searchTask && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
				searchTask.cancel(true);
			}
			Log.i(logTag, "Search: key = " + keyword + ",page = "
					+ page);
			searchTask = new SearchTask2(this);
			searchTask.execute(page);
		} else {
			// 已经读到最后一页
			Log.i(logTag, "No more SearchResult: key = " + keyword + ",page = "
					+ page);
			// Reaching past the last page ends any load-more state and shows the no-more-data
			// helper.
			if (loadingMore) {
				loadingMore = false;
			}
			progressBar.setVisibility(View.GONE);
			cascadeView.finishLoading();
			setHelperMode(R.string.error_no_more_data);
		}
	}
	
	// 解析搜索结果JSON
	static ArrayList parseImages(String result) {
		ArrayList l = new ArrayList();
		try {
			JSONObject obj = new JSONObject(result);
			JSONArray images = obj.getJSONArray("arrResults");
			for (int i = 0; i < images.length(); i++) {
				JSONObject img = images.getJSONObject(i);
				Image image = new Image();
				if (image.fromJson(img)) {
					l.add(image);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return l;
	}
	
	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode 20 with resultCode == RESULT_OK is handled. The incoming images are appended
		// to searchResult, so it must already be non-null.
		if (requestCode == 20) {
			if (resultCode == Activity.RESULT_OK) {
				// data is read without a check, so a RESULT_OK reply must carry an Intent.
				Bundle b = data.getExtras();
				if (null != b) {
					// 取图片数据
					ArrayList<Image> images = b.getParcelableArrayList(Constants.KEY_IMAGES);
					if (null != images && images.size() > 0) {
						// Totals change only when at least one image arrived; Bundle.getInt gives
						// 0 for a missing key.
						totalCount = b.getInt(Constants.KEY_TOTAL_COUNT);
						totalPages = b.getInt(Constants.KEY_TOTAL_PAGES);
						searchResult.getImages().addAll(images);
						searchResult.setTotalCount(totalCount);
						searchResult.setTotalPages(totalPages);
						cascadeView.setTotalPages(totalPages);
						cascadeView.addImages(images, false);
					}
				}
			}
		}
	}
}
