/*
 * Shows a category browser: a list of categories, a panel that opens under a clicked category with
 * its sub-categories as thumbnails four per row, and a cascade view that shows a chosen category's
 * items page by page. On the first attachActivity call that finds no loaded data, the collections,
 * listeners and adapter are created. The list is filled at once from cached category JSON if that
 * parses to a non-empty list, and a category load task is then started. The static helpers take
 * the instance as an argument and change its fields directly, so objects built with the instance
 * can drive its state. loadBeauties starts page loads for currentCategory, and showEmptyState
 * returns the view to its empty layout.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.CategoryAdapter;
import com.norteren.searchimage.base.BaseContentView;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.config.DisplayConfig;
import com.norteren.searchimage.dao.BeautyItem;
import com.norteren.searchimage.dao.CategoryItem;
import com.norteren.searchimage.listener.OnExpandListener;
import com.norteren.searchimage.util.CacheHelper;
import com.norteren.searchimage.util.ImageCache;
import com.norteren.searchimage.util.StorageUtils;
import com.norteren.searchimage.widget.CascadeListener;
import com.norteren.searchimage.widget.CascadeViewWithText;
import com.norteren.searchimage.widget.ExpandableListView;
import com.norteren.searchimage.widget.ImageViewRemote;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentBeauty extends BaseContentView {
	private final String tag = "FragmentBeauty";

	ActivityMain activity;
	ImageCache imageCache;
	/**
	 * categories holds parsed CategoryItem parents, each with at least one child; beauties is read
	 * as CategoryItem entries lined up index by index with thumbnailViews.
	 */
	ArrayList categories;
	ArrayList categoryCache;
	ArrayList  beauties;
	/**
	 * thumbnailViews holds only the visible sub-category cells of the open panel, in row order;
	 * loadThumbnails and the click listeners index it by cell position.
	 */
	ArrayList  thumbnailViews;
	/**
	 * Maps the on-screen rectangle of each visible list row, as it sits after the last expansion,
	 * to that row's adapter position.
	 */
	HashMap rectToPosition;
	
	private CategoryLoadTask categoryTask;
	private PageLoadTask pageTask;
	BeautyLoadTask beautyTask;
	
	CategoryItem currentCategory;
	/**
	 * -1 means no category is selected. expandCategory rebuilds the sub-category cells only when
	 * the clicked position differs from previousCategory.
	 */
	int selectedCategory = -1;
	int previousCategory = -1;
	
	/**
	 * scrollOffset is how far the list moves up so the panel fits below the clicked row;
	 * expandHeight is the part of the panel height that pushes later rows down.
	 */
	int scrollOffset;
	int expandHeight;
	int pageNumber;
	/**
	 * hasMore is 0 only after a page whose "more" field was "false", otherwise 1; errorState keeps
	 * the last code given to showError.
	 */
	int hasMore;
	int errorState;
	int downX;
	int downY;
	Handler handler;
	
	boolean dataLoaded = false;
	private boolean visible = false;
	boolean pageLoaded = false;
	boolean loadingMore = false;
	
	CategoryAdapter categoryAdapter;
	String cachedJson;
	
	LayoutInflater inflater;

	//views
	ViewProgressBar progressBar;
	ImageView refreshButton;
	TextView titleView;
	FrameLayout emptyLayout;
	LinearLayout mainLayout;
	LinearLayout navigationLayout;
	LinearLayout subCategoryContainer;
	ExpandableListView categoryList;
	
	CascadeViewWithText cascadeView;
	View selectedView;

	//prompt view
	View errorView;
	TextView errorText;
	TextView retryButton;

	/**
	 * Each listener is built with this instance at field initialisation, so it exists before
	 * initView or attachActivity runs.
	 */
	AdapterView.OnItemClickListener categoryClickListener = new CategoryItemClickListener(this);
	View.OnClickListener clickListener = new ButtonClickListener(this);
	OnExpandListener scrollListener = new CategoryExpandListener(this);
	View.OnTouchListener touchListener = new MainTouchListener(this);
	CascadeListener cascadeListener = new BeautyCascadeListener(this);

	static void reloadCategory(ContentBeauty beauty) {
		// Resets paging to the first page before asking for the current category again;
		// loadBeauties does nothing if currentCategory has no URL.
		beauty.pageNumber = 0;
		beauty.loadBeauties(beauty.currentCategory.getUrl());
	}

	static boolean clearPageLoaded(ContentBeauty beauty) {
		// Resets pageLoaded and always returns false.
		beauty.pageLoaded = false;
		return false;
	}

	// distance between the points (x1, y1) and (x2, y2)
	static int distance(int x1, int y1, int x2, int y2) {
		// The squared differences are summed in int arithmetic and the root is truncated toward
		// zero, so points (0,0) and (3,5) give 5, not 5.83.
		return (int) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * Only codes -3 and -1 set a message and show the retry button; any other code shows the error
	 * view with whatever text and retry visibility it already had.
	 */
	static void showError(ContentBeauty beauty, int state) {
		beauty.errorState = state;
		beauty.errorView.setVisibility(View.VISIBLE);
		if (state == -3) {
			beauty.errorText.setGravity(1);
			beauty.errorText.setText(2131099676);
			beauty.retryButton.setVisibility(View.VISIBLE);
		} else if (state == -1) {
			beauty.errorText.setGravity(1);
			beauty.errorText.setText(2131099730);
			beauty.retryButton.setVisibility(View.VISIBLE);
		}
	}

	// opens the sub-category panel below the clicked category, four thumbnails per row
	static void expandCategory(ContentBeauty beauty, View view, int position) {
		// Sends an analytics event named with the clicked category before any layout work.
		MobclickAgent.onEvent(beauty.activity, "ClickBeautyMainCategory", ((CategoryItem) beauty.categories.get(position)).getName());
		beauty.selectedCategory = position;
		beauty.selectedView = view;
		// Panel height is the row count times one row dimension plus one fixed extra dimension; 6
		// children gives ceil(6/4) = 2 rows.
		int panelHeight = (int) ((int) Math.ceil(((CategoryItem) beauty.categories.get(position)).getChildren().size() * 1.0 / 4.0)
				* beauty.activity.getResources().getDimension(2131165201) + beauty.activity.getResources().getDimension(2131165205));
		int bottom = view.getBottom();
		beauty.scrollOffset = 0;
		// If the panel would run past the list's bottom, the list moves up by the overflow, plus 4
		// pixels unless the last row was clicked. Example: row bottom 500, panel 300, list bottom
		// 700 gives offset 104, expandHeight 196 and a panel top margin of 396.
		if (bottom + panelHeight > beauty.categoryList.getBottom()) {
			beauty.scrollOffset = bottom + panelHeight - beauty.categoryList.getBottom();
			if (position != beauty.categoryList.getCount() - 1) {
				beauty.scrollOffset += 4;
			}
		}
		beauty.expandHeight = panelHeight - beauty.scrollOffset;
		if (beauty.previousCategory != position) {
			int size = ((CategoryItem) beauty.categories.get(position)).getChildren().size();
			int rows = (int) Math.ceil(size * 1.0 / 4.0);
			ArrayList labels = new ArrayList<>();
			// Old rows and the cell list are cleared together so thumbnailViews never holds cells
			// from a previous category.
			beauty.subCategoryContainer.removeAllViews();
			beauty.thumbnailViews.clear();
			for (int row = 0; row < rows; row++) {
				LinearLayout layout = (LinearLayout) beauty.inflater.inflate(2130903064, null);
				beauty.subCategoryContainer.addView(layout);
				ImageViewRemote image0 = (ImageViewRemote) layout.findViewById(2131230883);
				TextView label0 = (TextView) layout.findViewById(2131230884);
				labels.add(label0);
				label0.setText(((CategoryItem) ((CategoryItem) beauty.categories.get(position)).getChildren().get(row))
						.getName());
				beauty.thumbnailViews.add(image0);
				ImageViewRemote image1 = (ImageViewRemote) layout.findViewById(2131230885);
				TextView label1 = (TextView) layout.findViewById(2131230886);
				labels.add(label1);
				beauty.thumbnailViews.add(image1);
				ImageViewRemote image2 = (ImageViewRemote) layout.findViewById(2131230887);
				TextView label2 = (TextView) layout.findViewById(2131230888);
				labels.add(label2);
				beauty.thumbnailViews.add(image2);
				ImageViewRemote image3 = (ImageViewRemote) layout.findViewById(2131230889);
				TextView label3 = (TextView) layout.findViewById(2131230890);
				labels.add(label3);
				beauty.thumbnailViews.add(image3);
				// hide the unused cells of the last row
				if (row == rows - 1) {
					// The case fall-through hides trailing cells: remainder 1 hides cells 1, 2 and
					// 3; remainder 2 hides 2 and 3; remainder 3 hides only 3; remainder 0 skips
					// the hiding and keeps all four. Cells are removed from the lists by object,
					// so the lists keep only shown cells.
					switch (size % 4) {
						case 1:
							{
								image1.setVisibility(View.INVISIBLE);
								beauty.thumbnailViews.remove(image1);
								labels.remove(label1);
							}
						case 2:
							{
								image2.setVisibility(View.INVISIBLE);
								beauty.thumbnailViews.remove(image2);
								labels.remove(label2);
								break;
							}
						case 3:
							break;
						default:
							continue;
					}
					image3.setVisibility(View.INVISIBLE);
					beauty.thumbnailViews.remove(image3);
					labels.remove(label3);
				}
			}
			// Labels are set again by flat index so label i shows child i, bounded by both the
			// visible labels and the child count.
			for (int i = 0; i < labels.size() && i < ((CategoryItem) beauty.categories.get(position)).getChildren().size(); i++) {
				((TextView) labels.get(i))
						.setText(((CategoryItem) ((CategoryItem) beauty.categories.get(position)).getChildren()
						.get(i)).getName());
			}
			for (int i = 0; i < beauty.thumbnailViews.size(); i++) {
				((ImageViewRemote) beauty.thumbnailViews.get(i)).setOnClickListener(new SubCategoryClickListener(beauty, position, i));
			}
		}
		// The panel is laid out with its full height, placed at the clicked row's bottom less the
		// scroll offset, before the list animates open.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) beauty.navigationLayout.getLayoutParams();
		layoutParams.height = panelHeight;
		layoutParams.setMargins(0, bottom - beauty.scrollOffset, 0, 0);
		beauty.navigationLayout.setLayoutParams(layoutParams);
		beauty.categoryList.expand(position, -beauty.scrollOffset, beauty.expandHeight);
		beauty.rectToPosition.clear();
		for (int i = 0; i < beauty.categoryList.getChildCount(); i++) {
			int top = beauty.categoryList.getChildAt(i).getTop();
			int childBottom = beauty.categoryList.getChildAt(i).getBottom();
			int rectTop;
			int rectBottom;
			// Rows up to and including the clicked one are moved up by scrollOffset; rows after it
			// are moved down by expandHeight, matching where expand leaves them.
			if (beauty.categoryList.getFirstVisiblePosition() + i <= position) {
				rectTop = top - beauty.scrollOffset;
				rectBottom = childBottom - beauty.scrollOffset;
			} else {
				rectTop = beauty.expandHeight + top;
				rectBottom = beauty.expandHeight + childBottom;
			}
			Rect rect = new Rect(beauty.categoryList.getLeft(), rectTop, beauty.categoryList.getRight(), rectBottom);
			beauty.rectToPosition.put(rect, beauty.categoryList.getFirstVisiblePosition() + i);
		}
	}

	static void collapseCategory(ContentBeauty beauty, int position) {
		// Undoes expand by passing the same offset and height with opposite signs, so scrollOffset
		// and expandHeight must still hold the values set by the matching expandCategory call.
		beauty.categoryList.collapse(position, beauty.scrollOffset, -beauty.expandHeight);
	}

	static void showBeauties(ContentBeauty beauty, String url) {
		beauty.refreshButton.setVisibility(View.VISIBLE);
		beauty.emptyLayout.setVisibility(View.GONE);
		beauty.errorView.setVisibility(View.GONE);
		beauty.cascadeView.setVisibility(View.VISIBLE);
		// pageLoaded is set before the load starts, and the title shows currentCategory's name, so
		// currentCategory must be set before this call.
		beauty.pageLoaded = true;
		String name = beauty.currentCategory.getName();
		beauty.titleView.setText(name);
		beauty.loadBeauties(url);
	}

	static boolean markDataLoaded(ContentBeauty beauty) {
		beauty.dataLoaded = true;
		return true;
	}

	static void loadThumbnails(ContentBeauty beauty) {
		// Walks both lists in step up to the shorter one. A cached bitmap that is not recycled is
		// shown at once; otherwise a download starts only while selectedCategory is a valid index
		// and the item has a non-empty URL, at one sixth of the screen width, saved under the
		// image directory with the item's name as file name.
		for (int i = 0; i < beauty.thumbnailViews.size() && i < beauty.beauties.size(); i++) {
			ImageViewRemote image = (ImageViewRemote) beauty.thumbnailViews.get(i);
			image.setImageCache(beauty.imageCache);
			Bitmap bitmap = beauty.imageCache.getBitmap(((CategoryItem) beauty.beauties.get(i)).getImageUrl());
			if (bitmap != null && !bitmap.isRecycled()) {
				image.setImageBitmap(bitmap);
			} else if (beauty.selectedCategory >= 0 && beauty.selectedCategory < beauty.categories.size()) {
				String url = ((CategoryItem) beauty.beauties.get(i)).getImageUrl();
				if (!TextUtils.isEmpty(url)) {
					image.loadImage(url, DisplayConfig.screenWidth / 6,
							StorageUtils.getImageDir().getAbsolutePath() + File.separator
							+ ((CategoryItem) beauty.beauties.get(i)).getName());
				}
			}
		}
	}

	static boolean clearLoadingMore(ContentBeauty beauty) {
		beauty.loadingMore = false;
		return false;
	}

	static void cancelBeautyTask(ContentBeauty beauty) {
		// Cancels with interruption, and only if a task exists and has not finished.
		if (beauty.beautyTask != null && beauty.beautyTask.getStatus() != AsyncTask.Status.FINISHED) {
			beauty.beautyTask.cancel(true);
		}
	}
	
    public  ContentBeauty(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    
    public ContentBeauty(Context context) {
        super(context);
    }
    
    @Override
    public final void initView() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.fragment_beauty, this);
		progressBar = (ViewProgressBar)findViewById(R.id.loading);
		refreshButton = (ImageView)findViewById(R.id.refresh);
		titleView = (TextView)findViewById(R.id.caption1);
		emptyLayout = (FrameLayout)findViewById(R.id.emptybuttons);
		mainLayout = (LinearLayout)findViewById(R.id.main);
		// The main layout stays hidden until categories are parsed from the cache or loaded.
		mainLayout.setVisibility(View.GONE);
		navigationLayout = (LinearLayout)findViewById(R.id.navigation);
		subCategoryContainer = (LinearLayout)findViewById(2131230828);
		categoryList = (ExpandableListView)findViewById(R.id.list_nav_menu);
		categoryList.requestFocus();
		cascadeView = (CascadeViewWithText)findViewById(R.id.vCascadeView);
		cascadeView.setGridSize(3, 2);
		cascadeView.setVisibility(View.GONE);
		
		View livefooter = findViewById(R.id.live_lead_indicator);
		cascadeView.setFooterView(livefooter);
		
		errorView = findViewById(R.id.prompt);
		errorText = (TextView)findViewById(R.id.label);
		retryButton = (TextView)findViewById(R.id.btn_retry);
    }
    
	@Override
	public final void attachActivity(Activity a) {
		// Activity binding and the retry and title-bar hookup happen only on the first attach; the
		// analytics event, visibility and the visible flag are set on every attach.
		if (activity == null) {
			activity = (ActivityMain)a;
			retryButton.setOnClickListener(clickListener);
			cascadeView.setTitleBar(activity.getTitleBar());
		}
		MobclickAgent.onEvent(activity, "BeautyCategory");
		setVisibility(View.VISIBLE);
		bringToFront();
		visible = true;
		// Until some category data has loaded, each attach rebuilds the collections, adapter and
		// handler from scratch.
		if (!dataLoaded) {
			imageCache = new ImageCache();
			categories = new ArrayList();
			categoryCache = new ArrayList();
			beauties = new ArrayList();
			thumbnailViews = new ArrayList();
			rectToPosition = new HashMap();
			cascadeView.setCascadeListener(cascadeListener);
			refreshButton.setOnClickListener(clickListener);
			categoryAdapter = new CategoryAdapter(activity, categories, imageCache);
			categoryList.setAdapter(categoryAdapter);
			categoryList.setOnItemClickListener(categoryClickListener);
			mainLayout.setOnTouchListener(touchListener);
			categoryList.setExpandListener(scrollListener);
			progressBar.setVisibility(View.VISIBLE);
			handler = new Handler();
			String json = CacheHelper.readCache(Constants.BEAUTY_CATEGORY_KEY);
			// A cached list that parses empty or fails is dropped and the progress bar stays on;
			// in both cases loadCategories still runs to fetch a fresh list.
			if (json != null) {
				cachedJson = json;
				ArrayList tmp = parseCategories(json);
				if (tmp != null && tmp.size() > 0) {
					categories.clear();
					categories.addAll(tmp);
					categoryAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					mainLayout.setVisibility(View.VISIBLE);
					dataLoaded = true;
				} else
					cachedJson = null;
			}
			loadCategories();
		}
	}

	@Override
	public final void loadData() {
		visible = true;
		pageLoaded = true;
	}
	
	@Override
	public final void setAutoRefresh(boolean gone) {
		// Stops both running load tasks and marks the view hidden; it leaves the view's visibility
		// unchanged unless gone is true.
		if (categoryTask != null && categoryTask.getStatus() != AsyncTask.Status.FINISHED)
			categoryTask.cancel(true);
		cancelPageTask();
		visible = false;
		pageLoaded = true;
		if (gone) {
			setVisibility(View.GONE);
			Log.d(tag, "FragmentBeautyis gone");
		}
	}

	public final boolean handleBack() {
		boolean ret;
		// Returns false when the empty layout is already shown, leaving Back to the caller;
		// otherwise it returns to the empty state and consumes Back.
		if (emptyLayout.isShown()) {
			ret = false;
		} else {
			showEmptyState();
			ret = true;
		}
		return ret;
	}
	
	final void loadCategories() {
		// A fresh task is made on each call because an AsyncTask instance can be executed only
		// once.
		categoryTask = new CategoryLoadTask(this);
		categoryTask.execute("");
	}
	
	/**
	 * Returns null if the root lacks a "data" array or any entry lacks a "children" array, because
	 * one JSONException drops the whole list. Children that fail to parse are skipped, and a
	 * parent is kept only when it has at least one child and parses itself; an empty "data" array
	 * gives an empty list.
	 */
	static ArrayList parseCategories(String json) {
		ArrayList bookmarks = null;
		try {
			bookmarks = new ArrayList();
			JSONObject resultData = new JSONObject(json);
			JSONArray dataObjects = resultData.getJSONArray("data");
			for (int i = 0; i < dataObjects.length(); i++) {
				CategoryItem c = new CategoryItem();
				JSONObject data = dataObjects.getJSONObject(i);
				JSONArray children = data.getJSONArray("children");
				for (int j = 0; j < children.length(); j++) {
					CategoryItem child = new CategoryItem();
					if (child.parse(children.getJSONObject(j))) {
						c.getChildren().add(child);
					}
				}
				if (c.getChildren().size() > 0 && c.parse(dataObjects.getJSONObject(i)))
					bookmarks.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bookmarks = null;
		}
		return bookmarks;
	}
	
	final void showEmptyState() {
		progressBar.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		cascadeView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		titleView.setText(R.string.bookmarks);
		// Marks the cascade complete and clears its items and scroll before paging restarts at 0.
		cascadeView.setLoadComplete(true);
		cascadeView.clearItems();
		cascadeView.resetScroll();
		pageNumber = 0;
	}
	
	/**
	 * Without a current category URL the cascade is marked complete so it stops asking for more.
	 * Otherwise any unfinished page task is cancelled first, so only one page request runs at a
	 * time.
	 */
	final void loadBeauties(String direction) {
		boolean startLoading = false;
		if (currentCategory == null || currentCategory.getUrl() == null)
			cascadeView.setLoadComplete(true);
		else
			startLoading = true;

		if (startLoading) {
			cancelPageTask();
			pageTask = new PageLoadTask(this);
			pageTask.execute(direction);
		}
	}
	
	private void cancelPageTask() {
		if (pageTask != null && pageTask.getStatus() != AsyncTask.Status.FINISHED)
			pageTask.cancel(true);
	}
	
	final ArrayList parseBeauties(String json) {
		ArrayList result = null;
		try {
			JSONObject obj = new JSONObject(json);
			// Any value other than the string "false", or a missing field, keeps hasMore at 1. It
			// is set before "data" is read, so it keeps its new value even when the rest of the
			// parse fails and null is returned.
			if (obj.has("more") && obj.getString("more").equals("false"))
				hasMore = 0;
			else
				hasMore = 1;
			JSONArray data = obj.getJSONArray("data");
			result = new ArrayList();
			for (int i = 0; i < data.length(); i++) {
				BeautyItem item = new BeautyItem();
				// Items whose own parse fails are left out, so the result can be shorter than the
				// "data" array.
				if (item.parse(data.getJSONObject(i)))
					result.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
    
	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
	}
}
