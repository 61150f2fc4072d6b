/*
 * Shows a strip of category buttons with a sliding indicator above a ViewPager that holds one page
 * of sub categories per category. On its first attach, attachActivity takes the category list, the
 * sub category lists, the page numbers and the more flags from the activity intent extras, which
 * use the keys that saveState writes. When nothing can be restored, it shows cached categories and
 * starts a GroupListTask. showCategories builds the pager and the buttons, while selectPage and
 * selectCategory move the indicator and fill the current page. setAutoRefresh cancels running
 * tasks and pauses the page, and unregister drops the receiver that the first attach registered.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.GroupPageHolder;
import com.norteren.searchimage.adapter.GroupPagerAdapter;
import com.norteren.searchimage.base.BaseApplication;
import com.norteren.searchimage.base.BaseContentView;
import com.norteren.searchimage.common.AppConfig;
import com.norteren.searchimage.common.Constants;
import com.norteren.searchimage.dao.CategoryItem;
import com.norteren.searchimage.dao.GroupSubCategory;
import com.norteren.searchimage.receiver.ConnectionChangeReceiver;
import com.norteren.searchimage.receiver.ConnectionListener;
import com.norteren.searchimage.util.CacheHelper;
import com.norteren.searchimage.widget.CascadeListener;
import com.norteren.searchimage.widget.HorizontalScrollViewWithTopScrollBar;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentGroup extends BaseContentView {
	private final String logTag = "FragmentGroup";
	/**
	 * Bundle keys that saveState writes and attachActivity reads back; both sides must use the
	 * same strings for state to survive.
	 */
	private final String selectionKey = "group_selection";
	private final String categoryListKey = "group_category_list";
	private final String groupMapKey = "group_map_group_list";
	private final String moreKey = "group_map_more";
	private final String pageKey = "group_map_page";

	ActivityMain activity;

	private LayoutInflater inflater;
	ViewProgressBar loadingBar;
	View promptView;
	View emptyView;
	TextView emptyText;
	TextView retryButton;
	HorizontalScrollViewWithTopScrollBar categoryScroll;
	private ImageView indicator;
	LinearLayout categoryContainer;

	/**
	 * Separator width read from the first inflated button while still zero; before layout getWidth
	 * can return 0, so later buttons may read it again.
	 */
	private int cachedItemWidth;
	/**
	 * Width of each category button and of the indicator: screenWidth / 4.1, e.g. 1080 / 4.1 =
	 * 263.4, truncated to 263, so just over four buttons fit on screen.
	 */
	int itemWidth;

	ViewPager viewPager;
	private GroupPagerAdapter pagerAdapter;

	/**
	 * Sub category ids that loadGroupImages skips; replaced by an empty list whenever
	 * attachActivity goes down the first-load path.
	 */
	ArrayList loadedCategories;

	String cachedData;
	ArrayList categories;
	/**
	 * subCategoryMap is keyed by category id and holds ArrayLists of sub categories; pageMap and
	 * moreMap are keyed by category position and hold the last page number and a 1/0 more flag.
	 */
	HashMap subCategoryMap;
	HashMap pageMap;
	HashMap moreMap;
	/**
	 * Position of the highlighted category; -1 means none has been chosen yet.
	 */
	int selectedGroup;

	/**
	 * More flag from the last sub category parse or child result: 0 when the server sent
	 * "more":"false", otherwise 1.
	 */
	int hasMore;

	private GroupListTask groupListTask;
	GroupSubListTask groupSubListTask;

	boolean resumed;
	boolean visible;
	boolean dataLoaded;

	boolean pendingLoad;

	boolean loadingMore;
	/**
	 * Last error code passed to showError.
	 */
	int loadState;

	public ContentGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ContentGroup(Context context) {
		super(context);
	}

	@Override
	public final void initView() {
		inflater = LayoutInflater.from(this.getContext());
		inflater.inflate(R.layout.fragment_group, this);
		loadingBar = (ViewProgressBar) findViewById(R.id.group_loading_bar);
		emptyView = this.findViewById(R.id.empty_panel);
		emptyText = (TextView) this.findViewById(R.id.empty_text);
		retryButton = (TextView) this.findViewById(R.id.retry_button);

		viewPager = (ViewPager) findViewById(R.id.group_pager);
		categoryScroll = (HorizontalScrollViewWithTopScrollBar) findViewById(R.id.category_scroll);
		categoryContainer = categoryScroll.getContainer();
		indicator = categoryScroll.getScrollBar();

		indicator.setImageResource(R.drawable.cat_indicator);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
		// The indicator is given the same width as a category button so that moving it by whole
		// multiples of itemWidth lines it up with a button.
		itemWidth = (int) (AppConfig.screenWidth / 4.1);
		params.width = itemWidth;
		indicator.setLayoutParams(params);

		// Draws the indicator image 2 pixels to the left inside its bounds.
		Matrix matrix = new Matrix();
		matrix.postTranslate(-2, 0);
		indicator.setImageMatrix(matrix);
	}

	/**
	 * Packs the selection, the category list and the three maps into a Bundle; the list and the
	 * maps go in as Serializable values.
	 */
	public final Bundle saveState() {
		Bundle b = new Bundle();
		b.putInt(selectionKey, selectedGroup);
		b.putSerializable(categoryListKey, categories);
		b.putSerializable(groupMapKey, subCategoryMap);
		b.putSerializable(moreKey, moreMap);
		b.putSerializable(pageKey, pageMap);
		return b;
	}

	@Override
	public final void attachActivity(Activity act) {
		// One-time setup guarded by activity being null. Later calls repeat only the analytics
		// event, the visibility steps and the connection listener registration.
		if (activity == null) {
			activity = (ActivityMain) act;
			retryButton.setOnClickListener(retryClickListener);
			viewPager.setOnPageChangeListener(pageChangeListener);
			loadingBar.setVisibility(View.VISIBLE);
			this.activity.registerReceiver(favoriteReceiver, new IntentFilter(
					"com.norteren.searchimage.receiver.delete_favorite_group"));
		}
		MobclickAgent.onEvent(activity, "GroupCategory");
		this.setVisibility(View.VISIBLE);
		this.bringToFront();
		visible = true;
		ConnectionChangeReceiver.addListener(connectionListener);

		// With data already shown, equal start and end positions plus fill-after make the
		// indicator jump straight to the selected slot, and an empty current page is reloaded.
		if (dataLoaded && categoryContainer.getChildCount() != 0) {
			animateIndicator(selectedGroup, selectedGroup);
			if (currentPageHolder().adapter.isEmpty()) {
				loadSubCategories();
			}
		} else {
			if (activity.getIntent() != null
					&& activity.getIntent().getExtras() != null) {
				Bundle savedState = activity.getIntent().getExtras();

				selectedGroup = savedState.getInt(selectionKey);
				// getInt returns 0 for a missing key, so a stored 0 and an absent value both
				// become -1 (no selection). showCategories(0) is then used.
				if (selectedGroup == 0) {
					selectedGroup = -1;
				}
				// Each restored value falls back to an empty container when the key is missing.
				categories = (ArrayList) savedState
						.getSerializable(categoryListKey);
				if (categories == null) {
					categories = new ArrayList();
				}
				subCategoryMap = (HashMap) savedState
						.getSerializable(groupMapKey);
				if (subCategoryMap == null) {
					subCategoryMap = new HashMap();
				}
				pageMap = (HashMap) savedState.getSerializable(pageKey);
				if (pageMap == null) {
					pageMap = new HashMap();
				}
				moreMap = (HashMap) savedState.getSerializable(moreKey);
				if (moreMap == null) {
					moreMap = new HashMap();
				}

				if (categories.size() > 0) {
					if (selectedGroup == -1) {
						showCategories(0);
					} else {
						showCategories(selectedGroup);
					}
					dataLoaded = true;
				}
			}

			// Nothing was restored: all state starts empty, and loadCategories runs whether or not
			// the cached copy parsed to result 0.
			if (!dataLoaded) {
				selectedGroup = -1;
				categories = new ArrayList();
				subCategoryMap = new HashMap();
				pageMap = new HashMap();
				moreMap = new HashMap();
				cachedData = CacheHelper.get(Constants.GROUP_CATEGORY_URL);
				// Show the cached categories first, then refresh them
				if (cachedData != null
						&& parseCategories(cachedData) == 0) {
					handler.postDelayed(new CachedCategoryRunnable(this), 100);
				}
				loadCategories();
			}
			loadedCategories = new ArrayList();
		}
	}

	@Override
	public final void loadData() {
		visible = true;
		resumed = true;
	}

	@Override
	public final void setAutoRefresh(boolean hide) {
		// Cancels any unfinished category or sub category task and pauses the current page. With
		// hide set, it also hides this view and releases the page adapter; the connection listener
		// added in attachActivity is removed.
		resumed = false;
		loadingMore = false;
		if (groupListTask != null
				&& groupListTask.getStatus() != AsyncTask.Status.FINISHED) {
			groupListTask.cancel(true);
		}
		if (groupSubListTask != null
				&& groupSubListTask.getStatus() != AsyncTask.Status.FINISHED) {
			groupSubListTask.cancel(true);
		}

		if (currentPageHolder() != null) {
			currentPageHolder().adapter.setPaused(true);
			if (hide) {
				setVisibility(View.GONE);
				currentPageHolder().adapter.release();
				Log.d(logTag, "FragmentGroupis gone");
			}
		}
		ConnectionChangeReceiver.removeListener(connectionListener);
	}

	final void loadCategories() {
		// Starts the category task with an empty string argument.
		groupListTask = new GroupListTask(this, (byte) 0);
		groupListTask.execute("");
	}

	/**
	 * Parses the category list into {@link #categories}.
	 * 
	 * @return 0 on success, -3 when there is no category, -1 on a JSON error
	 */
	private int parseCategories(String json) {
		int result = 0;
		try {
			JSONObject root = new JSONObject(json);
			JSONArray array = root.getJSONArray("data");
			// The list is cleared only after the root and its "data" array have parsed, so a
			// document with neither leaves the previous categories in place. Entries whose
			// fromJson returns false are skipped.
			categories.clear();
			for (int i = 0; i < array.length(); i++) {
				CategoryItem item = new CategoryItem();
				if (item.fromJson(array.getJSONObject(i))) {
					categories.add(item);
				}
			}
			if (categories.size() == 0) {
				result = -3;
			}
		} catch (JSONException e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shows the error panel for the given load result.
	 */
	void showError(int result) {
		loadState = result;
		emptyView.setVisibility(View.VISIBLE);
		// Only -3 and -1 set a message and show the retry button; any other code shows the panel
		// with whatever text it already had.
		if (result == -3) {
			emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyText.setText(R.string.no_data);
			retryButton.setVisibility(View.VISIBLE);
		} else if (result == -1) {
			emptyText.setGravity(Gravity.CENTER_HORIZONTAL);
			emptyText.setText(R.string.no_net);
			retryButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts a task for the given sub category unless its id was already
	 * handled.
	 */
	void loadGroupImages(GroupSubCategory category) {
		showMessage(2131099699);
		// showMessage runs on every call, but no task starts for an id already listed in
		// loadedCategories.
		if (!loadedCategories.contains(category.getId())) {
			new GroupImageTask(this, category).execute("");
		}
	}

	private void showCategories(int newCate) {
		loadingBar.setVisibility(View.GONE);

		// If either map is empty, every position gets page 0 and more flag 1; restored maps that
		// are both non-empty are kept as they are.
		if (pageMap.size() == 0 || moreMap.size() == 0) {
			for (int i = 0; i < categories.size(); i++) {
				pageMap.put(i, 0);
				moreMap.put(i, 1);
			}
		}

		// A new adapter is built on each call, with one page per category.
		pagerAdapter = new GroupPagerAdapter(activity, categories.size(),
				activity.getImageLoader());

		viewPager.setAdapter(pagerAdapter);
		if (categories.size() > 0) {
			indicator.setVisibility(View.VISIBLE);
		}
		// The buttons are rebuilt from scratch: each is itemWidth wide, gets a click listener
		// bound to its position, and the last one hides its separator.
		categoryContainer.removeAllViews();
		for (int i = 0; i < categories.size(); i++) {
			CategoryItem item = (CategoryItem) categories.get(i);
			View categoryView = inflater.inflate(
					R.layout.category_button_specify, null);
			categoryView.setOnClickListener(new CategoryClickListener2(this, i));
			if (cachedItemWidth == 0) {
				cachedItemWidth = categoryView.findViewById(R.id.seperator)
						.getWidth();
			}

			if (i == categories.size() - 1) {
				View seperator = categoryView.findViewById(R.id.seperator);
				seperator.setVisibility(View.GONE);
			}

			TextView text = (TextView) categoryView
					.findViewById(R.id.category_text);
			text.setText(item.getName());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			categoryContainer.addView(categoryView, lp);
		}

		categoryContainer.post(new CategoryScrollRunnable(this));

		// Setting item 0 on a pager already at 0 fires no page change, so position 0 is handled by
		// a posted FirstPageRunnable instead.
		if (newCate == 0) {
			viewPager.post(new FirstPageRunnable(this));
		} else {
			viewPager.setCurrentItem(newCate);
		}

		dataLoaded = true;
	}

	final void animateIndicator(int startPos, int endPos) {
		// Slides from startPos * itemWidth - 1 to endPos * itemWidth - 1 over 300 ms. With
		// itemWidth 263, going from 1 to 3 moves it from 262 to 788; fill-after keeps it at the
		// end.
		TranslateAnimation animation = new TranslateAnimation(startPos
				* itemWidth - 1, endPos * itemWidth - 1, 0, 0);
		animation.setDuration(300);
		animation.setFillAfter(true);
		indicator.startAnimation(animation);
	}

	/**
	 * Prepares the page at the given position, keeps its category button in
	 * sight and moves the indicator to it.
	 */
	void selectPage(int position) {
		MobclickAgent.onEvent(activity, "ClickCategoryGroup",
				((CategoryItem) categories.get(position)).getName());
		View page = viewPager.findViewWithTag(position);
		if (page != null) {
			GroupPageHolder holder = (GroupPageHolder) page.getTag(R.id.TAG_PAGER_HOLDER);
			holder.adapter.setPaused(true);
			holder.adapter.setCascadeListener(scrollCallback);
			currentPageHolder().adapter.setMore(((Integer) moreMap.get(Integer.valueOf(position))).intValue());
			if (categoryContainer.getChildCount() > position) {
				// An out-of-range selection is reset to 0 so the indicator animation starts from
				// the first slot.
				if (selectedGroup < 0 || selectedGroup >= categoryContainer.getChildCount()) {
					selectedGroup = 0;
				}
				// Keeps the button visible. With itemWidth 263, position 5, a right edge of 1080
				// and scrollX 0, the button's right edge 6 * 263 - 1 = 1577 is past 1080, so the
				// strip scrolls to 497. If instead its left edge (1314) lies before scrollX, the
				// strip scrolls so that edge comes first.
				if ((position + 1) * itemWidth - 1 > categoryScroll.getScrollView().getScrollX()
						+ categoryScroll.getRight()) {
					categoryScroll.getScrollView().scrollTo(
							(position + 1) * itemWidth - 1 - categoryScroll.getRight(), 0);
				} else if (itemWidth * position - 1 < categoryScroll.getScrollView().getScrollX()) {
					categoryScroll.getScrollView().scrollTo(itemWidth * position - 1, 0);
				}
				animateIndicator(selectedGroup, position);
				// Message with what 0 and the position as arg1, delayed 300 ms to match the
				// indicator animation.
				Message message = handler.obtainMessage(0, position, 0);
				handler.sendMessageDelayed(message, 300);
			}
		}
	}

	/**
	 * Highlights the category at the given position and shows its sub
	 * categories, loading them when none are kept yet.
	 */
	void selectCategory(int position) {
		// The previous button is recolored only when it differs from the new one and is a valid
		// index.
		if (selectedGroup != position && selectedGroup >= 0
				&& selectedGroup < categoryContainer.getChildCount()) {
			((TextView) categoryContainer.getChildAt(selectedGroup).findViewById(R.id.category_text))
					.setTextColor(BaseApplication.getInstance().getResources().getColor(2131034113));
		}
		selectedGroup = position;
		((TextView) categoryContainer.getChildAt(selectedGroup).findViewById(R.id.category_text))
				.setTextColor(BaseApplication.getInstance().getResources().getColor(2131034122));
		// When sub categories are kept for this category id, the page is filled from them only if
		// its adapter is empty, so a repeat selection adds no duplicates. Otherwise they are
		// fetched.
		if (subCategoryMap.get(((CategoryItem) categories.get(selectedGroup)).getId()) != null
				&& ((ArrayList) subCategoryMap.get(((CategoryItem) categories.get(selectedGroup)).getId()))
						.size() != 0) {
			currentPageHolder().emptyPrompt.setVisibility(View.INVISIBLE);
			currentPageHolder().adapter.setVisibility(View.VISIBLE);
			if (currentPageHolder().adapter.isEmpty()) {
				currentPageHolder().adapter.addItems(
						(List) subCategoryMap.get(((CategoryItem) categories.get(selectedGroup)).getId()), true);
			}
		} else {
			loadSubCategories();
		}
	}

	void saveRefreshTime() {
		// Stores the current time under "refresh_time_group" in the private "Search_Image"
		// preferences; commit writes synchronously.
		activity.getSharedPreferences("Search_Image", 0).edit()
				.putLong("refresh_time_group", System.currentTimeMillis()).commit();
	}

	void showPromptIfNeeded() {
		// The prompt is shown while the "show_prompt_group" flag is absent or true.
		if (activity.getSharedPreferences("Search_Image", 0).getBoolean("show_prompt_group", true)) {
			promptView = findViewById(2131230851);
			promptView.setVisibility(View.VISIBLE);
			promptView.setOnClickListener(new PromptClickListener(this));
		}
	}

	/**
	 * Loads the sub categories of the selected group.
	 */
	public final void loadSubCategories() {
		// Only one sub category task runs at a time: an unfinished one is cancelled before a new
		// one starts with the selected category's id. selectedGroup must be a valid index here.
		if (groupSubListTask != null
				&& groupSubListTask.getStatus() != AsyncTask.Status.FINISHED) {
				groupSubListTask.cancel(true);
		}
		groupSubListTask = new GroupSubListTask(this, (byte) 0);
		groupSubListTask
				.execute(((CategoryItem) categories.get(selectedGroup)).getId());
	}

	private ArrayList parseSubCategories(String json) {
		ArrayList categoryList = null;
		try {

			// The first page replaces the sub categories kept so far
			if ((Integer) pageMap.get(selectedGroup) == 0
					&& subCategoryMap
							.get(((CategoryItem) categories.get(selectedGroup))
									.getId()) != null) {
				((ArrayList) subCategoryMap
						.get(((CategoryItem) categories.get(selectedGroup))
								.getId())).clear();
			}

			JSONObject root = new JSONObject(json);
			// A missing "more" field, or any value other than the string "false", counts as more
			// pages.
			if (root.has("more")
					&& root.getString("more").equals("false")) {
				hasMore = 0;
			} else {
				hasMore = 1;
			}

			JSONArray array = root.getJSONArray("data");
			categoryList = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				GroupSubCategory item = new GroupSubCategory();
				if (item.fromJson(array.getJSONObject(i))) {
					// Each accepted item gets its image list from GroupSubCategory.queryImageList
					// before it is added. On a JSON error the result is null, but any clearing
					// done above still stands.
					item.setImageList(GroupSubCategory.queryImageList(item));
					categoryList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return categoryList;
	}

	final GroupPageHolder currentPageHolder() {
		// Pages are found by a tag equal to their position. The result is null when the pager is
		// missing, the page is not instantiated, or it carries no holder tag.
		if (viewPager == null
				|| viewPager.findViewWithTag(viewPager.getCurrentItem()) == null
				|| viewPager.findViewWithTag(viewPager.getCurrentItem()).getTag(
						R.id.TAG_PAGER_HOLDER) == null) {
			return null;
		}
		return (GroupPageHolder) viewPager.findViewWithTag(
				viewPager.getCurrentItem()).getTag(R.id.TAG_PAGER_HOLDER);
	}

	View.OnClickListener retryClickListener = new RetryClickListener(this);

	ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	@Override
	public final void handleResult(int requestCode, int resultCode, Intent data) {
		// Child result for request code 1 with RESULT_OK (-1): the extra items are appended to the
		// selected category's list and its page adapter, and its page number and more flag are
		// recorded.
		if (requestCode == 1 && resultCode == -1) {
			Bundle bundle = data.getExtras();
			if (bundle == null) {
				return;
			}

			ArrayList itemList = bundle
					.getParcelableArrayList(Constants.EXTRA_GROUP_ITEMS);
			if (itemList != null && itemList.size() > 0) {
				int itemPage = bundle.getInt(Constants.EXTRA_PAGE);
				pageMap.put(selectedGroup, itemPage);

				hasMore = bundle.getInt(Constants.EXTRA_MORE);
				moreMap.put(selectedGroup, hasMore);

				((ArrayList) subCategoryMap
						.get(((CategoryItem) categories.get(selectedGroup)).getId()))
						.addAll(itemList);

				GroupPageHolder holder = (GroupPageHolder) viewPager.findViewWithTag(viewPager.getCurrentItem()).getTag(R.id.TAG_PAGER_HOLDER);
				holder.adapter.addItems(itemList, false);
				holder.adapter.setMore(hasMore);
			}

			// The force-close flag is copied even when no items came back.
			AppConfig.forceClose = bundle.getBoolean(Constants.EXTRA_FOURCE_CLOSE_ACT);

		}
	}

	public final void unregister() {
		// Pairs with the registerReceiver call made on the first attach.
		activity.unregisterReceiver(favoriteReceiver);
	}

	Handler handler = new PageHandler(this);

	/**
	 * Handed to each page adapter in selectPage.
	 */
	CascadeListener scrollCallback = new ScrollCallback(this);

	BroadcastReceiver favoriteReceiver = new FavoriteReceiver(this);

	/**
	 * Added in attachActivity and removed in setAutoRefresh.
	 */
	ConnectionListener connectionListener = new GroupConnectionListener(this);
}
