/*
 * Shows image-set categories as tabs over a ViewPager, each page holding a list of group images
 * for one category. onStart restores categories, page counts and has-more flags from the arguments
 * Bundle, or parses the cached category JSON and starts GroupCategoryTask. setupPager then builds
 * the adapter and tab strip and selects a page, after which the page runnables and loadImages
 * (GroupListTask) fill the list. Listener and runnable classes in this package read and write the
 * package-private fields directly, sharing currentIndex, pageCounts, hasMoreFlags and loadingMore.
 * onDestroy packs that state into a Bundle for the activity so a later instance can restore it.
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.CategoryViewHolder;
import com.norteren.searchimage.adapter.ImagePagerAdapter;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.GroupImage;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.receiver.ConnectionChangeReceiver;
import com.norteren.searchimage.receiver.NetworkStateListener;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.widget.CascadeRefreshListener;
import com.norteren.searchimage.widget.HorizontalScrollViewWithTopScrollBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类图集首页Fragment
 */
public final class GroupFragment extends BaseFragment {

    /**
     * Set in onResume and cleared by GroupLoadListener when it opens the image screen, so a second
     * tap before coming back opens nothing.
     */
    boolean resumed;

    boolean reloadPending;

    /**
     * Keyed by tab index. The value is the has-more flag passed to setHasMore
     * and as EXTRA_HAS_MORE; 0 lets onLoadMore request another page.
     */
    HashMap hasMoreFlags;

    /**
     * Keyed by tab index: pages loaded so far, 0 meaning none; parseImages empties the shared
     * image list when it is 0.
     */
    HashMap pageCounts;

    /**
     * SearchItem entries, one per tab in tab order; pager positions, tab view indices and map keys
     * all use this index.
     */
    ArrayList categories;

    ViewPager pager;

    ImageView indicator;

    HorizontalScrollViewWithTopScrollBar tabScrollView;

    LinearLayout tabContainer;

    ActivityMain activity;

    private ImagePagerAdapter pagerAdapter;

    /**
     * Guards onRefresh against overlapping reloads; cleared on pause and when a page change
     * cancels a running task.
     */
    boolean loadingMore;

    GroupListTask imageTask;

    /**
     * Selected tab index; -1 until a page runnable runs, and the runnables reset any out-of-range
     * value to 0 before animating from it.
     */
    int currentIndex;

    private int scrollY;

    View errorLayout;

    TextView errorText;

    TextView retryButton;

    private final String logTag = "FragmentGroup";

    /**
     * Set by the page runnables after a page is shown; onStart skips setup while it is true and
     * onDestroy clears it.
     */
    boolean initialized = false;

    /**
     * Raw category JSON read from the cache in onStart.
     */
    String cachedCategories;

    /**
     * Last code given to showError, matching parseCategories' codes; ErrorClickListener reloads
     * categories for -1 and images for -3.
     */
    int errorState;

    private LayoutInflater inflater;

    private GroupCategoryTask categoryTask;

    private ImageView errorIcon;

    private View rootView;

    private int dividerWidth;

    /**
     * Width in pixels of each tab and of the indicator, set in onCreateView.
     */
    int tabWidth;

    /**
     * 1 after a reply whose "more" field is "false", 0 after any other "more" value; replies
     * without the field leave it unchanged.
     */
    int endReached = 0;

    /**
     * Listeners are created once per fragment and hold it so they can reach its fields.
     */
    android.view.View.OnClickListener errorClickListener = new ErrorClickListener(this);

    android.widget.AdapterView.OnItemClickListener itemClickListener = new ImageItemClickListener(this);

    ViewPager.OnPageChangeListener pageChangeListener = new GroupPageChangeListener(this);

    CascadeRefreshListener loadListener = new GroupLoadListener(this);

    NetworkStateListener networkListener = new FragmentGroupNetListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an ActivityMain; onDestroy hands saved state to its setArgs.
        this.activity = ((ActivityMain) getActivity());
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group, null);

        errorLayout = rootView.findViewById(R.id.tip_view);
        errorIcon = (ImageView) rootView.findViewById(R.id.tip_imageview);
        errorText = (TextView) rootView.findViewById(R.id.tip_textview_1);
        retryButton = (TextView) rootView.findViewById(R.id.tip_button);
        retryButton.setOnClickListener(errorClickListener);

        pager = (ViewPager) rootView.findViewById(R.id.group_viewpager);
        pager.setOnPageChangeListener(pageChangeListener);

        tabScrollView = (HorizontalScrollViewWithTopScrollBar) rootView.findViewById(R.id.scrollbar_horizontalview);
        tabContainer = tabScrollView.getContentLayout();

        indicator = tabScrollView.getScrollBar();
        indicator.setImageResource(R.drawable.group_iv_indicator);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicator
                .getLayoutParams();
        // About four tabs fit across the screen: a 1080 px screen gives 1080 / 4.1 = 263 px per
        // tab.
        tabWidth = (int) (AppConfig.screenWidth / 4.1);
        layoutParams.width = tabWidth;
        indicator.setLayoutParams(layoutParams);
        Matrix matrix = new Matrix();
        // Shifts the indicator drawable 2 px left inside its view.
        matrix.postTranslate(-2, 0);
        indicator.setImageMatrix(matrix);

        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (!this.activity.isFinishing()) {
            if (!initialized) {
                // No tab is selected yet; the first page runnable moves this to a valid index.
                currentIndex = -1;
                boolean restored = false;
                Bundle arguments = this.getArguments();
                if (arguments != null) {
                    categories = (ArrayList) arguments
                            .getSerializable(Constants.EXTRA_LIST_CATEGORY);
                    // A non-empty saved list means an earlier instance stored its state in
                    // onDestroy, so page counts, has-more flags, scroll offset and selected tab
                    // are restored instead of reloaded.
                    if (categories.size() > 0) {
                        restored = true;
                        pageCounts = (HashMap) arguments
                                .getSerializable(Constants.EXTRA_MAP_POSITION_PAGE);
                        hasMoreFlags = (HashMap) arguments
                                .getSerializable(Constants.EXTRA_MAP_POSITION_HAS_MORE);
                        scrollY = arguments.getInt(Constants.EXTRA_POSITION);
                        this.setupPager(arguments.getInt(Constants.EXTRA_SELECTION));
                    }
                }

                if (!restored) {
                    categories = new ArrayList();
                    pageCounts = new HashMap();
                    hasMoreFlags = new HashMap();
                    scrollY = 0;

                    // 读取分类信息Cache
                    String stringCache = CacheUtils.readCache(Constants.GROUP_CATEGORIES_API);

                    if (stringCache != null) {
                        cachedCategories = stringCache;
                        // Cached categories are shown at once when they parse (code 0);
                        // loadCategories still runs to fetch a fresh list.
                        if (parseCategories(cachedCategories) == 0) {
                            setupPager(0);
                        }
                    }
                    // 加载所有分类信息
                    loadCategories();
                }
            }
            // 添加网络监听
            ConnectionChangeReceiver.addListener(this.networkListener);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        resumed = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
        // save current position
        if (getCurrentHolder() != null) {
            // Kept for the Bundle written in onDestroy.
            scrollY = getCurrentHolder().listView.getScrollY();
        }
        // cancel loading
        if (categoryTask != null && categoryTask.getStatus() != AsyncTask.Status.FINISHED) {
            categoryTask.cancel(true);
        }
        if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
            imageTask.cancel(true);
        }
        loadingMore = false;
        if (getCurrentHolder() != null) {
            getCurrentHolder().listView.onRefreshComplete();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ConnectionChangeReceiver.removeListener(this.networkListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        initialized = false;

        // Keys mirror the ones read in onStart, so the next instance's arguments restore this
        // state.
        Bundle resultData = new Bundle();
        resultData.putSerializable(Constants.EXTRA_LIST_CATEGORY, categories);
        resultData.putSerializable(Constants.EXTRA_MAP_POSITION_PAGE, pageCounts);
        resultData.putSerializable(Constants.EXTRA_MAP_POSITION_HAS_MORE, hasMoreFlags);
        resultData.putInt(Constants.EXTRA_SELECTION, currentIndex);
        resultData.putInt(Constants.EXTRA_POSITION, scrollY);
        activity.setArgs(resultData, 1);

        if (getCurrentHolder() != null) {
            // Empties the current list view and its layout while the fragment is destroyed.
            getCurrentHolder().listView.clearAll();
            getCurrentHolder().listView.resetLayout();
        }
    }

    /**
     * 显示错误提示
     */
    final void showError(int state) {
        // Stored first so a retry click sees the state; codes other than -1 and -3 show the layout
        // with its text unchanged.
        errorState = state;
        errorLayout.setVisibility(View.VISIBLE);
        if (state == -3) {
            errorText.setGravity(Gravity.CENTER_HORIZONTAL);
            errorText.setText(R.string.load_error);
            retryButton.setVisibility(View.VISIBLE);
        } else if (state == -1) {
            errorText.setGravity(Gravity.CENTER_HORIZONTAL);
            errorText.setText(R.string.search_error_network);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 记录分类刷新时间
     */
    final void saveRefreshTime() {
        // Saved in the private "Search_Image" preferences under "refresh_time_group"; commit
        // writes synchronously.
        activity.getSharedPreferences("Search_Image", 0).edit()
                .putLong("refresh_time_group", System.currentTimeMillis()).commit();
    }

    /**
     * 加载category信息
     */
    final void loadCategories() {
        // A new task is made on each call; a running categoryTask is cancelled only in onPause.
        categoryTask = new GroupCategoryTask(this);
        categoryTask.execute("");
    }

    /**
     * Returns 0 when at least one item parsed, -3 when "data" parsed but no item was accepted, -1
     * on a JSON error; the old list is kept if parsing fails before "data" is read.
     */
    final int parseCategories(String string) {
        int err = 0;
        try {
            JSONObject jsonObject = new JSONObject(string);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            categories.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                SearchItem item = new SearchItem();
                if (item.parse(jsonArray.getJSONObject(i))) {
                    categories.add(item);
                }
            }
            if (categories.size() == 0) {
                err = -3;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            err = -1;
        }
        return err;
    }

    /**
     * 初始化Pager
     */
    final void setupPager(int startPosition) {
        // Initialize position controller
        if (pageCounts.size() == 0 || hasMoreFlags.size() == 0) {
            // Initialize positions map
            for (int i = 0; i < categories.size(); i++) {
                // Every tab starts at 0 pages and flag 0, so onLoadMore may request its first
                // page.
                pageCounts.put(i, 0);
                hasMoreFlags.put(i, 0);
            }
        }
        // The adapter is given the tab count, one page per category.
        pagerAdapter = new ImagePagerAdapter(categories.size(), 1);
        pager.setAdapter(pagerAdapter);

        if (categories.size() > 0) {
            indicator.setVisibility(View.VISIBLE);
        }

        // Initialize tab views
        for (int i = 0; i < categories.size(); i++) {
            View tabIndicator = inflater.inflate(R.layout.item_group_main_category, null);
            tabIndicator.setOnClickListener(new GroupTabClickListener(this,i));
            // The divider width is read once, from the first tab view inflated.
            if (dividerWidth == 0) {
                dividerWidth = tabIndicator.findViewById(R.id.divider).getWidth();
            }
            // The last tab has nothing to its right, so its divider is hidden.
            if (i == (categories.size() - 1)) {
                tabIndicator.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            TextView tabTitle = (TextView) tabIndicator.findViewById(R.id.title);
            tabTitle.setText(((SearchItem) categories.get(i)).getTitle());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            tabContainer.addView(tabIndicator, lp);
        }

        // Posted so refreshScrollBar runs after the newly added tab views are queued for layout.
        tabContainer.post(new TabScrollRunnable(this));

        // Initialize the first page
        if (startPosition == 0) {
            // Position 0 goes through ShowFirstPageRunnable, posted so the pager's page views
            // exist when it looks them up by tag; other positions go through setCurrentItem, whose
            // onPageSelected posts GroupPageSelectedRunnable.
            pager.post(new ShowFirstPageRunnable(this));
        } else {
            pager.setCurrentItem(startPosition);
        }
    }

    /**
     * 加载某一图集
     */
    public final void loadImages() {
        // cancel
        if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
            // Only one image task runs at a time; a running one is cancelled before its
            // replacement starts.
            imageTask.cancel(true);
        }
        imageTask = new GroupListTask(this);
        // currentIndex must be a valid tab index; the page runnables set it before they call this.
        imageTask.execute(((SearchItem) categories.get(currentIndex)).getCategoryId());
    }

    final ArrayList parseImages(String string) {
        ArrayList imgList = null;
        try {
            // A count of 0 means a fresh load of this tab, so the shared image list for the
            // category is emptied before the new page is added.
            int pageNum = (Integer) (pageCounts.get(currentIndex));
            if (pageNum == 0
                    && (AppConfig.categoryImages
                    .get(((SearchItem) categories.get(currentIndex)).getCategoryId())) != null) {
                AppConfig.categoryImages
                        .get(((SearchItem) categories.get(currentIndex)).getCategoryId()).clear();
            }
            JSONObject tempJson = new JSONObject(string);
            if (tempJson.has("more")) {
                if (tempJson.getString("more").equals("false")) {
                    endReached = 1;
                } else {
                    endReached = 0;
                }
            }
            JSONArray jsonArray = tempJson.getJSONArray("data");
            imgList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                GroupImage images = new GroupImage();
                // Items that fail to parse are skipped and do not stop the loop.
                if (images.parse(jsonArray.getJSONObject(i))) {
                    imgList.add(images);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // null tells the caller the reply could not be parsed.
            imgList = null;
        }
        return imgList;
    }

    final CategoryViewHolder getCurrentHolder() {
        // Page views carry their pager position as tag and their holder under tag_key_holder; null
        // until the pager exists and that page has been created.
        if (pager == null) {
            return null;
        } else if (pager.findViewWithTag(pager.getCurrentItem()) == null) {
            return null;
        } else if (pager.findViewWithTag(pager.getCurrentItem()).getTag(R.id.tag_key_holder) == null) {
            return null;
        } else {
            return (CategoryViewHolder) pager.findViewWithTag(pager.getCurrentItem())
                    .getTag(R.id.tag_key_holder);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one used when GroupLoadListener and ImageItemClickListener
        // open ActivityImage.
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
            Bundle mapData = data.getExtras();
            if (mapData != null) {
                // If user see more images
                ArrayList imageList = AppConfig.categoryImages.get(
                        ((SearchItem) categories.get(currentIndex)).getCategoryId());
                // Pages are counted at 10 images each: 35 images in the shared list give tPage 3.
                int tPage = imageList.size() / 10;
                if ((Integer) pageCounts.get(currentIndex) != tPage) {
                    // Update page count
                    hasMoreFlags.put(currentIndex,
                            mapData.getInt(Constants.EXTRA_HAS_MORE));
                    CategoryViewHolder holder = (CategoryViewHolder) pager.findViewWithTag(
                            pager.getCurrentItem()).getTag(R.id.tag_key_holder);
                    // Images the image screen loaded beyond the known pages are appended: with 2
                    // pages known and 35 images, items 20 to 34 are added and the count becomes 3.
                    int start = (Integer) pageCounts.get(currentIndex) * 10;
                    int end = imageList.size();
                    if (start >= 0 && start < end) {
                        holder.listView.addItems(imageList.subList(start, end), false);
                    }
                    pageCounts.put(currentIndex, tPage);
                }
            }
        }
    }

}
