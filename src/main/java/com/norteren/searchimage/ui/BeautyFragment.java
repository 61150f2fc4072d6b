/*
 * Shows a two-level image browser: a row of category tabs, a row of sub-category tabs under it,
 * and a ViewPager with one page for every sub-category of every category. Category JSON comes
 * first from the disk cache and then from the network through CategoryLoadTask. parseCategories
 * fills the shared lists and maps, and the listeners and runnables in this package read and change
 * them directly. A page selection flows from the pager through PageChangeListener and
 * PageSelectedRunnable to UpdateTabIndicatorRunnable, which loads images for an empty page. On
 * destroy the state is packed into a Bundle for the activity, and initialize restores it from the
 * arguments on the next start.
 */
package com.norteren.searchimage.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.CategoryViewHolder;
import com.norteren.searchimage.adapter.ImagePagerAdapter;
import com.norteren.searchimage.bean.BeautyImage;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.receiver.ConnectionChangeReceiver;
import com.norteren.searchimage.receiver.NetworkStateListener;
import com.norteren.searchimage.widget.CascadeRefreshListener;
import com.norteren.searchimage.widget.HorizontalScrollViewWithTopScrollBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BeautyFragment extends BaseFragment {

	private final String tag = "FragmentBeauty";

	/**
	 * Host activity, cast in onCreate; the fragment uses it for the tab bar, the guide panel, the
	 * progress dialog check and fragment switching.
	 */
	ActivityMain activity;

	private View rootView;
	ViewPager viewPager;
	HorizontalScrollView subScrollView;
	/**
	 * Supplies the container for the category tabs and the image used as the category indicator.
	 */
	HorizontalScrollViewWithTopScrollBar topScrollBar;
	private ImagePagerAdapter adapter;

	/**
	 * 分类列表 (ArrayList<SearchItem>)
	 */
	ArrayList categories;
	/**
	 * 子分类列表 (HashMap<categoryId, ArrayList>)
	 */
	HashMap subCategories;
	/**
	 * 各页图片列表 (HashMap<Integer , ArrayList>)
	 */
	HashMap pageImages;
	/**
	 * 各图片分类页码数据 ( HashMap<Integer , Integer> ) 
	 */
	HashMap pageNumbers;
	/**
	 * 各图片分类加载状态 (HashMap<Integer , Integer>)，0 表示可继续加载
	 */
	HashMap pageStatus;
	/** 1 表示没有更多数据 */
	int hasMore = 0;

	/** 当前分类别选项 */
	int currentCategory = -1;
	/** 当前子分类别选项 */
	int currentSubCategory = -1;

	/**
	 * Category JSON last read from the cache; fetchCategories compares fresh data to it and
	 * reports -2 when they match, so the tabs already built from the cache are kept.
	 */
	String cachedCategoryJson;
	/**
	 * Set by CategoryLoadTask before it runs and cleared only after network data parses; while it
	 * is still set after the network attempt, the task falls back to the cache.
	 */
	boolean isLoading;
	/**
	 * Keeps a second pull-to-refresh from starting while one is flagged; onPause clears it.
	 */
	boolean isLoadingMore;
	/**
	 * Last failing code from CategoryLoadTask, -1 or -3; RetryClickListener picks what to reload
	 * from it.
	 */
	int errorState;
	/**
	 * Lets only one image open per resume: ImageActionListener clears it on the first tap and
	 * onResume sets it again.
	 */
	boolean canOpenImage;
	/**
	 * Scroll offset of the current page's list, read in onPause and carried through the saved
	 * Bundle.
	 */
	private int savedScrollY;
	/**
	 * Set by UpdateTabIndicatorRunnable once a selection completes and cleared in onDestroy;
	 * initialize does nothing while it is set.
	 */
	boolean isInitialized = false;

	ImageView categoryIndicator, subIndicator;
	LinearLayout categoryContainer, subCategoryContainer;
	View errorLayout;
	private ImageView errorIcon;
	TextView errorText, retryButton;
	/**
	 * Pixel width of one tab in both rows and of both indicators: screen width / 4.1, so a
	 * 1080-pixel screen gives (int)(1080 / 4.1) = 263 and just over four tabs fit across.
	 */
	int itemWidth;

	/**
	 * Both tasks are kept so a pending load can be cancelled in onPause and before a new image
	 * load starts.
	 */
	private CategoryLoadTask categoryTask;
	CategoryListTask imageTask;
	LayoutInflater inflater;

	/**
	 * Built once with the fragment and attached later to the retry button, the pager, each page's
	 * list and the connection receiver.
	 */
	CascadeRefreshListener imageListener = new ImageActionListener(this);
	View.OnClickListener retryListener = new RetryClickListener(this);
	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	NetworkStateListener networkListener = new BeautyNetworkListener(this);
	
	public BeautyFragment() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Throws ClassCastException if the hosting activity is not an ActivityMain.
		activity = (ActivityMain) getActivity();
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_beauty, null);

		/** 初始化所有View */
		errorLayout = rootView.findViewById(R.id.tip_view);
		errorText = (TextView) rootView.findViewById(R.id.tip_textview_1);
		errorIcon = (ImageView) rootView.findViewById(R.id.tip_imageview);
		retryButton = (TextView) rootView.findViewById(R.id.tip_button);
		retryButton.setOnClickListener(retryListener);

		viewPager = (ViewPager) rootView.findViewById(R.id.beauty_viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);

		subScrollView = (HorizontalScrollView) rootView.findViewById(R.id.beauty_hsv_sub_category);
		subCategoryContainer = (LinearLayout) rootView.findViewById(R.id.beauty_ll_sub_category);

		/************ 初始化分类选单 ***************/
		topScrollBar = (HorizontalScrollViewWithTopScrollBar) rootView.findViewById(R.id.scrollbar_horizontalview);
		topScrollBar.bringToFront();

		categoryContainer = topScrollBar.getContentLayout();
		categoryIndicator = topScrollBar.getScrollBar();
		categoryIndicator.setImageResource(R.drawable.beauty_iv_indicator);

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) categoryIndicator.getLayoutParams();
		itemWidth = (int) (AppConfig.screenWidth / 4.1);
		// The indicator is as wide as one tab, so moving it to index * itemWidth puts it exactly
		// under tab index.
		params1.width = itemWidth;
		categoryIndicator.setLayoutParams(params1);

		subIndicator = (ImageView) rootView.findViewById(R.id.category_sub_iv_tip);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) subIndicator.getLayoutParams();
		itemWidth = (int) (AppConfig.screenWidth / 4.1);
		params2.width = itemWidth;
		subIndicator.setLayoutParams(params2);
		/*******************************************/
		return rootView;
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Called on every start but builds state only the first time; the network listener added
		// here is removed again in onStop.
		initialize();
		ConnectionChangeReceiver.addListener(networkListener);
	}

	@Override
	public final void onResume() {
		super.onResume();

		MobclickAgent.onResume(getActivity());

		// Re-arms image opening on every resume.
		canOpenImage = true;
		// A hidden tab bar is shown again, and a layout is requested so it takes its space back.
		if (activity.getTabBar() != null) {
			if (!activity.getTabBar().isShown()) {
				activity.getTabBar().setVisibility(View.VISIBLE);
				activity.getTabBar().requestLayout();
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		MobclickAgent.onPause(getActivity());
		/** 保存滚动位置 */
		if (getCurrentHolder() != null) {
			// Read before the tasks are cancelled so the list position reaches the Bundle built in
			// onDestroy.
			savedScrollY = getCurrentHolder().listView.getScrollY();
		}
		// Cancelling keeps a pending result from reaching onPostExecute while paused; the refresh
		// flag and the list's refresh state are then cleared so the next refresh is not blocked.
		if (categoryTask != null && categoryTask.getStatus() != AsyncTask.Status.FINISHED) {
			categoryTask.cancel(true);
		}
		if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
			imageTask.cancel(true);
		}
		isLoadingMore = false;
		if (getCurrentHolder() != null) {
			getCurrentHolder().listView.onRefreshComplete();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		ConnectionChangeReceiver.removeListener(networkListener);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Cleared so the next initialize runs again and restores from the Bundle built below.
		isInitialized = false;
		// The keys mirror the ones initialize reads back from getArguments.
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constants.EXTRA_LIST_CATEGORY, categories);
		bundle.putSerializable(Constants.EXTRA_MAP_SUBCATEGORY, subCategories);
		bundle.putSerializable(Constants.EXTRA_MAP_POSITION_LIST, pageImages);
		bundle.putSerializable(Constants.EXTRA_MAP_POSITION_PAGE, pageNumbers);
		bundle.putSerializable(Constants.EXTRA_MAP_POSITION_HAS_MORE, pageStatus);
		bundle.putInt(Constants.EXTRA_SELECTION, currentCategory);
		bundle.putInt(Constants.EXTRA_SUB_SELECTION, currentSubCategory);
		bundle.putInt(Constants.EXTRA_POSITION, savedScrollY);
		activity.setArgs(bundle, 2);
		
		if (getCurrentHolder() != null) {
			getCurrentHolder().listView.clearAll();
			getCurrentHolder().listView.resetLayout();
		}
	}
	
	public final void initialize() {
		if (!isInitialized) {
			/**
			 *  设置开启时显示移动手机提示面板
			 */
			boolean showPromptMove = activity.getSharedPreferences("Search_Image", Context.MODE_PRIVATE).getBoolean("show_prompt_move", true);
			if (showPromptMove) {
				activity.setupGuide(2, true);
			}
			
			// Starting at -1 makes the first selection always differ from the current one, so the
			// indicator and tab colours get set.
			currentCategory = -1;
			currentSubCategory = -1;
			Bundle b = getArguments();
			boolean hasFragmentState = false;
			/**
			 * 从参数中恢复保存的页面状态
			 */
			if (b != null) {
				categories = (ArrayList) b.getSerializable(Constants.EXTRA_LIST_CATEGORY);
				pageImages = (HashMap) b.getSerializable(Constants.EXTRA_MAP_POSITION_LIST);
				// Saved state counts only when pages were stored; it rebuilds the tabs at the
				// saved category and sub-category without any fetch.
				if (pageImages.size() > 0) {
					hasFragmentState = true;
					subCategories = (HashMap) b.getSerializable(Constants.EXTRA_MAP_SUBCATEGORY);
					pageNumbers = (HashMap) b.getSerializable(Constants.EXTRA_MAP_POSITION_PAGE);
					pageStatus = (HashMap) b.getSerializable(Constants.EXTRA_MAP_POSITION_HAS_MORE);
					savedScrollY = b.getInt(Constants.EXTRA_POSITION);
					setupCategoryTabs(b.getInt(Constants.EXTRA_SELECTION), b.getInt(Constants.EXTRA_SUB_SELECTION));
				}
			}
			// Fresh start: empty collections, then cached categories are shown at once when they
			// parse with code 0, and a network load always follows.
			if (!hasFragmentState) {
				categories = new ArrayList();
				subCategories = new HashMap();
				pageImages = new HashMap();
				pageNumbers = new HashMap();
				pageStatus = new HashMap();
				savedScrollY = 0;
				/**  初始化Category数据 */
				String json = CacheUtils.readCache(Constants.BEAUTY_CATEGORIES_API);
				if (json != null) {
					cachedCategoryJson = json;
					int code = parseCategories(json);
					if (code == 0) {
						setupCategoryTabs(0, 0);
					}
				}
				loadCategories();
			}
		}
	}
	
	/**
	 * 移动提示面板关闭后（ActivityMain.dismissGuide）重新显示底部标签栏
	 */
	public final void onGuideClosed() {
		if (activity.getTabBar() != null && !activity.getTabBar().isShown()) {
			activity.getTabBar().setVisibility(View.VISIBLE);
			activity.getTabBar().requestLayout();
		}
	}

	/**
	 * Each call makes a new task, since an AsyncTask instance can execute only once.
	 */
	final void loadCategories() {
		categoryTask = new CategoryLoadTask(this);
		categoryTask.execute("");
	}

	/**
	 * Fills categories, subCategories and pageImages from the JSON data array by appending.
	 * Returns 0 on success, -3 when no category survives, and -1 on a JSON error or when
	 * pageImages ends up empty. A category is kept only if it parses and at least one of its
	 * children parses, so every kept category has a non-empty sub list.
	 */
	final int parseCategories(String json) {
		try {
			JSONObject o = new JSONObject(json);
			JSONArray list = o.getJSONArray("data");
			// 预解析所有类别
			for (int i = 0; i < list.length(); i++) {
				JSONArray child = list.getJSONObject(i).getJSONArray("children");
				ArrayList subList = new ArrayList();
				for (int j = 0; j < child.length(); j++) {
					SearchItem subCategory = new SearchItem();
					if (subCategory.parse(child.getJSONObject(j))) {
						subList.add(subCategory);
					}
				}
				if (subList.size() > 0) {
					SearchItem item = new SearchItem();
					if (item.parse(list.getJSONObject(i))) {
						categories.add(item);
						subCategories.put(item.getCategoryId(), subList);
					}
				}
			}
			
			if (categories.size() == 0) {
				return -3;
			}
			// 初始化每一子分类的内存空间（图片 - new ArrayList）
			for (int i = 0; i < subCategories.size(); i++) {
				for (int j = 0; j < ((ArrayList) subCategories.get(((SearchItem) categories.get(i)).getCategoryId())).size(); j++) {
					pageImages.put(getPageIndex(i, j), new ArrayList());
				}
			}

			if (pageImages.size() > 0) {
				return 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Builds the pager and the category tabs for the parsed data, then schedules selection of
	 * category position and its sub-category subPosition.
	 */
	final void setupCategoryTabs(int position, int subPosition) {
		// Page numbers and statuses start at 0 for each page only when they are not restored;
		// restored values are kept.
		if (pageNumbers.size() == 0 || pageStatus.size() == 0) {
			for (int i = 0; i < pageImages.size(); i++) {
				pageNumbers.put(i, 0);
				pageStatus.put(i, 0);
			}
		}
		// The page count is pageImages.size(), one page per sub-category.
		adapter = new ImagePagerAdapter(pageImages.size(), 2);
		viewPager.setAdapter(adapter);

		if (categories.size() > 0) {
			categoryIndicator.setVisibility(View.VISIBLE);
			/**************************************************** 初始化分类列表项 ****************************************************/
			for (int i = 0; i < categories.size(); i++) {
				View category = inflater.inflate(R.layout.item_beauty_main_category, null);
				category.setOnClickListener(new CategoryClickListener(this, i));
				TextView cTitle = (TextView) category.findViewById(R.id.item_tv_beauty_main_category);
				cTitle.setText(((SearchItem) categories.get(i)).getTitle());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((int) (AppConfig.screenWidth / 4.1)), LinearLayout.LayoutParams.FILL_PARENT);
				categoryContainer.addView(category, params);
			}
			if (categoryContainer.getChildCount() > 0) {
				// not show divider after last
				categoryContainer.getChildAt(categoryContainer.getChildCount() - 1).findViewById(R.id.item_iv_beauty_divider).setVisibility(View.GONE);
			}
			// Posted so the selection runs after the new tabs have been laid out.
			categoryContainer.post(new ScrollToPositionRunnable(this, position, subPosition));
			/****************************************************************************************************************************/
		}
	}

	/**
	 * Starts a fetch for the selected sub-category; currentCategory and currentSubCategory must
	 * both be valid indexes when this is called.
	 */
	final void loadImages() {
		// Only one image load runs at a time, so a running one is cancelled first.
		if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
			imageTask.cancel(true);
		}
		imageTask = new CategoryListTask(this);
		// The sub-category is found through the current category's id in subCategories, then by
		// currentSubCategory within that list.
		SearchItem subCategory = ((ArrayList<SearchItem>) subCategories.get(((SearchItem) categories.get(currentCategory)).getCategoryId())).get(currentSubCategory);
		String categoryId = subCategory.getCategoryId();
		imageTask.execute(categoryId);
	}

	/**
	 * Returns the parsed images of the data array, skipping entries whose parse fails, or null on
	 * a JSON error. hasMore becomes 1 when more is the string false, 0 for any other value, and
	 * keeps its value when the key is missing.
	 */
	final ArrayList parseImageList(String json) {
		try {
			JSONObject o = new JSONObject(json);
			if (o.has("more")) {
				if (o.getString("more").equals("false")) {
					hasMore = 1;
				} else {
					hasMore = 0;
				}
			}
			JSONArray dataList = o.getJSONArray("data");
			ArrayList list = new ArrayList();
			for (int i = 0; i < dataList.length(); i++) {
				BeautyImage image = new BeautyImage();
				if (image.parse(dataList.getJSONObject(i))) {
					list.add(image);
				}
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Page views are tagged with their pager position and carry their holder under
	 * R.id.tag_key_holder. Returns null until that page's view exists.
	 */
	final CategoryViewHolder getCurrentHolder() {
		if (viewPager != null && viewPager.findViewWithTag(viewPager.getCurrentItem()) != null && viewPager.findViewWithTag(viewPager.getCurrentItem()).getTag(R.id.tag_key_holder) != null) {
			return (CategoryViewHolder) viewPager.findViewWithTag(viewPager.getCurrentItem()).getTag(R.id.tag_key_holder);
		} else {
			return null;
		}
	}

	/**
	 * Turns a category position and a sub-category position into a pager index by adding the
	 * sub-category counts of all earlier categories; with counts 3, 2 and 4, getPageIndex(2, 1) is
	 * 1 + 3 + 2 = 6.
	 */
	final int getPageIndex(int pos, int subPos) {
		for (int i = 0; i < pos && i < subCategories.size(); i++) {
			subPos += ((ArrayList) subCategories.get(((SearchItem) categories.get(i)).getCategoryId())).size();
		}
		return subPos;
	}

	/** 记录图片列表的刷新时间 */
	final void saveRefreshTime() {
		// Stored as milliseconds since the epoch under refresh_time_beauty; commit writes before
		// returning.
		activity.getSharedPreferences("Search_Image", Context.MODE_PRIVATE).edit().putLong("refresh_time_beauty", System.currentTimeMillis()).commit();
	}
}
