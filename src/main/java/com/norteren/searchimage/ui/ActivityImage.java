/*
 * A full-screen image viewer that pages through a list of image records picked by the launch
 * extras' source type: a shared hot list, a category's groups, a search query, or a named
 * category's items. initData picks or starts the list, and loadImageList fetches further pages
 * through ImageListTask, whose JSON goes through parseImageList. In group mode each group's
 * records sit in groupImages, and updateGroupTitle maps the flat pager position to a group and an
 * index within it. One Handler runs the timed slideshow (autoPlayTask) and the auto-hiding of the
 * controls (hideTask). The static helpers act on an activity passed in, and the separate listener,
 * runnable and task classes are built with that activity. A first-run guide pager replaces the
 * viewer until hidePrompt saves a flag and calls initViews.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.BigImagePagerAdapter;
import com.norteren.searchimage.adapter.GuidePagerAdapter;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.GroupImage;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.receiver.SetImageReceiver;
import com.norteren.searchimage.task.FileSaveTask;
import com.norteren.searchimage.task.TaskQueue;
import com.norteren.searchimage.widget.CascadeHorizontalView;
import com.norteren.searchimage.widget.CustomViewPager;
import com.norteren.searchimage.widget.HorizontalCallback;
import com.norteren.searchimage.widget.ItemIndexListener;
import com.norteren.searchimage.widget.ScrollEventListener;
import com.norteren.searchimage.widget.ViewParentHorizontal;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityImage extends Activity {

	/**
	 * Records shown by the pager and the cascade strip. For source 0 and sources 3, 8 and 9 this
	 * is the same list object held by AppConfig or Category, so changes here are seen there too.
	 */
	ArrayList images;
	/**
	 * URLs already queued for a favourite download during this activity, so addFavorite queues
	 * each URL only once.
	 */
	ArrayList savedUrls;
	int sourceType;
	int page;
	int position;
	/**
	 * Index of the last group loaded. In group mode it starts at EXTRA_INDEX minus one, so the
	 * first loadImageList call fetches group EXTRA_INDEX.
	 */
	int groupPosition = -1;
	/**
	 * Set to 3 when the bars fade out, 1 when the info panel fades out, and 2 when the drawer
	 * fades ahead of the info panel.
	 */
	int controlState = 0;
	String query;
	String groupKey;
	View cascadeContainer;
	CascadeHorizontalView cascadeView;
	LinearLayout infoPanel;
	TextView descriptionText, sizeText, fileSizeText, urlText;
	RelativeLayout topBar;
	TextView titleText;
	View bottomBar;
	ImageView originButton, backButton, drawerHandle;
	View leftArrow, rightArrow;
	TextView favoriteButton, playButton, shareButton, infoToggle;
	SlidingDrawer bottomDrawer;
	ViewParentHorizontal groupStrip;
	CustomViewPager imagePager;
	ViewPager promptPager;
	BigImagePagerAdapter pagerAdapter;
	HashMap<Integer, ArrayList<ImageRecord>> groupImages;

	int zoomedPosition = -1;
	/**
	 * 0 while more groups may exist. parseGroupList sets it to 1 once a page returns fewer than 10
	 * groups, and exitWithResult passes it back to the caller.
	 */
	int hasMore = 0;
	GroupListLoadTask groupTask;
	private ImageListTask listTask;
	private SetImageReceiver setImageReceiver;

	ImageCache imageCache;

	AlphaAnimation fadeIn;
	private AlphaAnimation fadeOut;
	private Toast toast;
	private View promptView;

	private final String TAG = "ActivityImage";

	/**
	 * Slideshow states. The value 3 of stateSearch is also used as a source-type case in
	 * loadImageList and as a message code in onDestroy.
	 */
	private final int statePlaying = 1;
	private final int stateStopped = 2;
	private final int stateSearch = 3;

	private final int requestCode = 101;
	private final int fadeDuration = 500;
	private final int slideDelay = 2500;
	private final int hideDelay = 5000;
	boolean imageShown;
	int slideState = stateStopped;

	private final int reasonSwipe = 1;
	private final int reasonTimer = 2;

	private final int modeNormal = 1;
	private final int modeDetail = 2;
	private final int modeShare = 3;

	/**
	 * Carries both the slideshow and the auto-hide runnables, so removeCallbacks on it stops
	 * either one.
	 */
	Handler handler = new ImageHandler(this);

	View.OnClickListener clickListener = new ImageClickListener(this);
	Runnable autoPlayTask = new ImageRefreshRunnable(this);
	private Runnable hideTask = new AutoHideRunnable(this);
	View.OnTouchListener touchListener = new ImageTouchListener(this);
	ViewPager.OnPageChangeListener pageListener = new ImagePageListener(this);
	HorizontalCallback cascadeListener = new ImageCascadeListener(this);
	ScrollEventListener stripListener = new ImageControlListener(this);
	ItemIndexListener pagerTouchListener = new ImageScrollListener(this);

	static void startSlideshow(ActivityImage image) {
		// With 5 images, position 4 is the last, so only a toast is shown and playback never
		// starts.
		if (image.position >= image.images.size() - 1) {
			UiHelper.showToast(R.string.image_play_last);
		} else {
			image.hideControls();
			// Sets slideState to statePlaying while autoplay runs. pauseSlideshow
			// sets it back to stateStopped.
			image.slideState = image.statePlaying;
			if (image.infoPanel.isShown()) {
				image.toggleInfoPanel();
			}
			image.handler.postDelayed(image.autoPlayTask, image.slideDelay);
		}
	}

	static void openShare(ActivityImage image) {
		Intent intent = new Intent(image, ActivityShare.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constants.EXTRA_IMAGE, (Serializable) image.images.get(image.position));
		bundle.putInt(Constants.EXTRA_SOURCE, 6);
		intent.putExtras(bundle);
		image.startActivityForResult(intent, 6);
	}

	static void showNextSlide(ActivityImage image) {
		// Does nothing unless imageShown is set. The posted task keeps running until the last image
		// or a pause.
		if (image.imageShown) {
			// Example: with 5 images and position 4, position becomes 5, which is not below 5. It
			// drops back to 4 and playback stops, so position stays a valid index.
			image.position++;
			if (image.position < image.images.size()) {
				image.imagePager.setCurrentItem(image.position, true);
				image.cascadeView.selectItem(image.position, true);
				image.handler.postDelayed(image.autoPlayTask, image.slideDelay);
			} else {
				image.position--;
				image.handler.removeCallbacks(image.autoPlayTask);
				UiHelper.showToast(R.string.image_play_last);
				image.pauseSlideshow();
			}
		}
	}

	// Returns {group index, index inside that group} for the current position and shows it in the title
	static int[] updateGroupTitle(ActivityImage image) {
		// Subtracts the size of each loaded group in turn until the remainder goes negative.
		// Example: groups of 3 and 4 images, groupPosition 1, position 5: after group 0 the
		// remainder is 2; after group 1 it is -2, so the index is 4-2=2 in group 1 and the title
		// ends "(3/4)". Null groups are skipped.
		int[] result = {image.groupPosition, image.position};
		for (int i = 0; i <= image.groupPosition; i++) {
			if (image.groupImages.get(i) != null) {
				result[0] = i;
				result[1] -= image.groupImages.get(i).size();
				if (result[1] < 0) {
					result[1] = image.groupImages.get(i).size() + result[1];
					break;
				}
			}
		}

		// A loaded but empty group shows "(0/0)" instead of an index into nothing.
		if (image.groupImages.get(Integer.valueOf(result[0])).size() == 0) {
			image.titleText.setText(((GroupImage) AppConfig.categoryImages.get(image.groupKey)
					.get(result[0])).getTitle() + "(0/0)");
		} else {
			image.titleText.setText(((GroupImage) AppConfig.categoryImages.get(image.groupKey)
					.get(result[0])).getTitle() + "(" + (result[1] + 1) + "/"
					+ image.groupImages.get(Integer.valueOf(result[0])).size() + ")");
		}
		return result;
	}

	static void loadMore(ActivityImage image) {
		// Fetches the next known group if one remains. Otherwise it fetches more group pages while
		// hasMore is 0. Otherwise it resets the load flags of the strip and cascade view so they
		// can ask again.
		if (image.groupPosition + 1 < AppConfig.categoryImages.get(image.groupKey).size()) {
			image.loadImageList();
		} else if (image.hasMore == 0) {
			// A running group fetch is cancelled first, so only one GroupListLoadTask is active.
			if (image.groupTask != null && image.groupTask.getStatus() != AsyncTask.Status.FINISHED) {
				image.groupTask.cancel(true);
			}
			image.groupTask = new GroupListLoadTask(image);
			image.groupTask.execute();
			Log.d(image.TAG, "Group has more");
		} else {
			UiHelper.showToast(R.string.image_tip_no_more_page);
			image.groupStrip.resetCallback();
			image.cascadeView.resetLoadFlag();
			Log.d(image.TAG, "Group no more");
		}
	}

	static boolean refreshFavoriteState(ActivityImage image) {
		// The favourite state follows the pager's current item, not the position field.
		if (ImageRecord.exists("image_favorite",
				(ImageRecord) image.images.get(image.imagePager.getCurrentItem()))) {
			image.favoriteButton.setSelected(true);
			return true;
		}
		image.favoriteButton.setSelected(false);
		return false;
	}

	static ArrayList parseImages(ActivityImage image, String json) {
		return image.parseImageList(json);
	}

	static void showImageInfo(ActivityImage image, ImageRecord record) {
		image.descriptionText.setText(Html.fromHtml(record.getTitle()));
		image.sizeText.setText(record.getWidth() + "*" + record.getHeight());
		image.fileSizeText.setText(record.getContentLength() + "KB");
		image.urlText.setText(record.getUrl());
	}

	static void addFavorite(ActivityImage image, ImageRecord record) {
		// Does nothing if the current image is already a favourite.
		if (!image.favoriteButton.isSelected()) {
			if (ImageRecord.save("image_favorite", record)) {
				image.favoriteButton.setSelected(true);
				UiHelper.showToast(R.string.image_like_success);
				String url = record.getUrl();
				// Unreachable records and records with an empty URL download the large URL of the
				// image at the current position instead.
				if (record.getReachable() == 0 || TextUtils.isEmpty(url)) {
					url = ((ImageRecord) image.images.get(image.position)).getLargeUrl();
				}
				if (!image.savedUrls.contains(url)) {
					String fileName = record.getLargeKey() + "." + record.getFormat();
					File file = FileUtils.getFile(FileUtils.getFavoriteDir(), fileName);
					if (file != null) {
						// A complete copy is already stored
						if (ImageUtil.isImageFile(file)) {
							return;
						}
						file.delete();
					}
					TaskQueue.add(new FileSaveTask(FileUtils.getFavoriteDir(), fileName, url,
							new RemoveKeyHandler(image, url)));
					// Added only after queuing; RemoveKeyHandler gets the same URL.
					image.savedUrls.add(url);
				}
			} else {
				UiHelper.showToast(R.string.image_like_failed);
			}
		}
	}

	static int findImageIndex(ActivityImage image, ImageRecord record) {
		return image.indexOfImage(record);
	}

	static void preloadImage(ActivityImage image, int index) {
		if (index >= 0 && index < image.images.size()) {
			ImageRecord record = (ImageRecord) image.images.get(index);
			// The checked flag marks a record whose large image is already queued, so neighbouring
			// pages don't queue it twice. UncheckRecordHandler receives the record.
			if (!record.isChecked()) {
				String name = record.getLargeKey();
				if (!FileUtils.isFileExist(FileUtils.getCacheDir(), name)) {
					String url = record.getLargeUrl();
					TaskQueue.add(new FileSaveTask(FileUtils.getCacheDir(), name, url,
							new UncheckRecordHandler(image, record)));
					record.setChecked(true);
				}
			}
		}
	}

	/**
	 * Needs imagePager and cascadeView from initViews, because restoreFromBundle and the pager
	 * setup use them. Sources 1 and 2 start with an empty list and fetch. Sources 0, 3, 8 and 9
	 * reuse an existing list and find the start image in it.
	 */
	static void initData(ActivityImage image) {
		image.imageCache = new ImageCache();
		image.savedUrls = new ArrayList();
		Bundle extras = image.getIntent().getExtras();
		if (extras != null) {
			image.sourceType = extras.getInt(Constants.EXTRA_SOURCE);
			switch (image.sourceType) {
			case 0:
				image.images = AppConfig.hotImages;
				image.restoreFromBundle(extras);
				break;
			case 1:
				image.images = new ArrayList();
				image.groupImages = new HashMap<Integer, ArrayList<ImageRecord>>();
				image.groupKey = extras.getString(Constants.EXTRA_CATEGORY_ID);
				image.page = extras.getInt(Constants.EXTRA_PAGE);
				image.hasMore = extras.getInt(Constants.EXTRA_HAS_MORE);
				image.groupPosition = extras.getInt(Constants.EXTRA_INDEX) - 1;
				image.loadImageList();
				break;
			case 2:
				image.images = new ArrayList();
				image.query = extras.getString(Constants.EXTRA_KEY);
				image.loadImageList();
				break;
			case 3:
			case 8:
			case 9:
				image.query = extras.getString(Constants.EXTRA_KEY);
				image.images = Category.findByName(image.query).getItems();
				image.restoreFromBundle(extras);
				break;
			default:
				break;
			}
		}
		// The adapter gets the same list object, so records added later by the list task go to
		// this adapter's list.
		image.pagerAdapter = new BigImagePagerAdapter(image.images, image.imageCache, false);
		image.imagePager.setAdapter(image.pagerAdapter);
		image.imagePager.setCurrentItem(image.position);
		// The first image shown gets its favourite state; a selected page gets it in onPageSelected.
		if (image.images.size() > 0)
			refreshFavoriteState(image);
	}

	static void openOriginal(ActivityImage image) {
		if (image.position < image.images.size()) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(Constants.EXTRA_IMAGE, (Serializable) image.images.get(image.position));
			Intent intent = new Intent(image, ActivityImageOrigin.class);
			intent.putExtras(bundle);
			image.startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);

		// The receiver is registered before the guide check, so onDestroy can unregister it
		// whether or not the guide was shown.
		IntentFilter filter = new IntentFilter("com.norteren.searchimage.receiver.setimage");
		if (setImageReceiver == null) {
			setImageReceiver = new SetImageReceiver();
			setImageReceiver.setImageSetListener(new ImageChangeListener(this));
		}
		registerReceiver(setImageReceiver, filter);

		SharedPreferences sp = getSharedPreferences("Search_Image", MODE_PRIVATE);
		boolean isShow = sp.getBoolean("show_prompt_image", true);
		// On first run the guide pager is shown and initViews is skipped until hidePrompt runs.
		if (isShow) {
			if (promptPager == null) { // 引导页面
				promptPager = (ViewPager) findViewById(R.id.image_viewpager_prompty);
			}
			if (promptView == null) { // 引导页面
				promptView = (ViewParentHorizontal) findViewById(R.id.image_prompt);
			}

			GuidePagerAdapter promptAdapter = new GuidePagerAdapter(3, new ImageBackCallback(
					this));
			promptPager.setAdapter(promptAdapter);
			promptPager.setOnPageChangeListener(new ImagePageChangeListener(this, promptAdapter));
			promptView.setVisibility(View.VISIBLE);
			return;
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	final void hidePrompt() {
		promptView.setVisibility(View.GONE);
		promptPager.destroyDrawingCache();
		SharedPreferences sp = getSharedPreferences("Search_Image", MODE_PRIVATE);
		// commit saves the flag at once, so the guide is not shown on later launches.
		sp.edit().putBoolean("show_prompt_image", false).commit();
		initViews();
	}

	private void initViews() {
		fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(fadeDuration);

		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(fadeDuration);
		// The fade-out gets a listener, unlike the fade-in.
		fadeOut.setAnimationListener(new SwitchAnimationListener(this));

		topBar = (RelativeLayout) findViewById(R.id.image_rl_title);
		titleText = (TextView) findViewById(R.id.image_tv_title);

		bottomBar = findViewById(R.id.image_rl_bottom);
		leftArrow = findViewById(R.id.horizontal_view_mask_left);
		rightArrow = findViewById(R.id.horizontal_view_mask_right);

		groupStrip = (ViewParentHorizontal) findViewById(R.id.image_parent_horizontal);
		groupStrip.setOnEdgeListener(stripListener);

		imagePager = (CustomViewPager) findViewById(R.id.image_viewpager);
		imagePager.setOnPageChangeListener(pageListener);
		imagePager.setOnTouchListener(touchListener);
		imagePager.setListener(pagerTouchListener);

		backButton = (ImageView) findViewById(R.id.image_btn_back);
		originButton = (ImageView) findViewById(R.id.image_btn_origin_image);

		cascadeView = (CascadeHorizontalView) findViewById(R.id.horizontalview);
		cascadeView.setActionListener(cascadeListener);

		cascadeContainer = findViewById(R.id.horizontalview_parent);
		// Posted so it runs after the container has been laid out.
		cascadeContainer.post(new ImageLayoutRunnable(this));

		drawerHandle = (ImageView) findViewById(R.id.handle);

		infoToggle = (TextView) findViewById(R.id.image_btn_info);
		favoriteButton = (TextView) findViewById(R.id.image_btn_like);
		playButton = (TextView) findViewById(R.id.image_btn_play);
		shareButton = (TextView) findViewById(R.id.image_btn_share);

		backButton.setOnClickListener(clickListener);
		originButton.setOnClickListener(clickListener);
		infoToggle.setOnClickListener(clickListener);
		favoriteButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);

		bottomDrawer = (SlidingDrawer) findViewById(R.id.image_slidingdrawer);
		SharedPreferences sp = getSharedPreferences("Search_Image", MODE_PRIVATE);
		// The thumbnail drawer opens by default and stays closed only when the preference is
		// false.
		if (sp.getBoolean("show_horizontal_view", true)) {
			bottomDrawer.animateOpen();
		}
		bottomDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		bottomDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));

		infoPanel = (LinearLayout) findViewById(R.id.image_ll_info);
		descriptionText = (TextView) findViewById(R.id.image_tv_info_title);
		sizeText = (TextView) findViewById(R.id.image_tv_info_size);
		fileSizeText = (TextView) findViewById(R.id.image_tv_info_content);
		urlText = (TextView) findViewById(R.id.image_tv_info_url);
	}

	final void showControls() {
		if (topBar != null && !topBar.isShown()) {
			topBar.setVisibility(View.VISIBLE);
			topBar.startAnimation(fadeIn);
		}
		if (bottomBar != null && !bottomBar.isShown()) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.startAnimation(fadeIn);
		}
	}

	final void hideControls() {
		// With an empty list the bars stay visible.
		if (images.size() != 0) {
			controlState = 3;
			if (topBar.isShown()) {
				topBar.startAnimation(fadeOut);
			}

			if (bottomBar.isShown()) {
				bottomBar.startAnimation(fadeOut);
			}
		}
	}

	final void scheduleAutoHide() {
		// The pending hide is always removed first, so at most one is queued. A new one is posted
		// only while the current image is shown.
		handler.removeCallbacks(hideTask);
		if (imageShown) {
			handler.postDelayed(hideTask, hideDelay);
		}
	}

	final void exitWithResult() {
		// Back first closes the guide and goes on to the viewer instead of leaving.
		if (promptView != null && promptView.isShown()) {
			hidePrompt();
		} else {
			if (listTask != null && listTask.getStatus() != AsyncTask.Status.FINISHED) {
				listTask.cancel(true);
			}

			Bundle bundle = new Bundle();
			bundle.putInt(Constants.EXTRA_HAS_MORE, hasMore);
			// Reuses the launching intent, so the caller gets its own extras back plus hasMore.
			Intent data = getIntent();
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	final void toggleInfoPanel() {
		if (infoPanel.isShown()) {
			controlState = 1;
			infoPanel.startAnimation(fadeOut);
			infoToggle.setSelected(false);
		} else {
			infoToggle.setSelected(true);
			// If the drawer is open, it fades out first with state 2, and the info panel is not
			// made visible here in that case.
			if (bottomDrawer.isShown()) {
				controlState = 2;
				bottomDrawer.startAnimation(fadeOut);
			} else {
				infoPanel.setVisibility(View.VISIBLE);
				infoPanel.startAnimation(fadeIn);
			}
		}
	}

	/**
	 * Also called from onStop and when playback reaches the end. It shows the controls again and
	 * restarts the hide countdown.
	 */
	public final void pauseSlideshow() {
		slideState = stateStopped;
		showControls();
		handler.removeCallbacks(autoPlayTask);
		scheduleAutoHide();
	}

	private void restoreFromBundle(Bundle savedInstanceState) {
		page = savedInstanceState.getInt(Constants.EXTRA_PAGE);
		hasMore = savedInstanceState.getInt(Constants.EXTRA_HAS_MORE);
		ImageRecord image = (ImageRecord) savedInstanceState.getSerializable(Constants.EXTRA_IMAGE);
		// Gives -1 if the passed image is not in the list.
		position = indexOfImage(image);
		cascadeView.setItems(images, false);
		cascadeView.selectItem(position, false);
		imagePager.setCurrentItem(position);
	}

	private int indexOfImage(ImageRecord target) {
		// Records match by large URL, not by object identity. The first match wins.
		for (int i = 0; i < images.size(); i++) {
			ImageRecord image = (ImageRecord) images.get(i);
			if (target.getLargeUrl().equals(image.getLargeUrl())) {
				return i;
			}
		}
		return -1;
	}

	final void loadImageList() {
		String url = null;
		// Fetches page+1 with 30 records per page for hot and search sources. Group mode uses the
		// next group index instead.
		int next = page + 1;
		switch (sourceType) {
		case 0:
			url = Constants.HOT_IMAGES_API.replace("%page%", next + "").replace("%pageSize%", "30");
			break;
		case 1:
			next = groupPosition + 1;
			// A group already loaded with images is not fetched again; only the load flags are
			// reset.
			if (groupImages.get(next) != null && groupImages.get(next).size() > 0) {
				groupStrip.resetCallback();
				cascadeView.resetLoadFlag();
				return;
			}
			url = Constants.GROUP_DETAIL_API.replace("%id%",
					((ArrayList<GroupImage>) AppConfig.categoryImages.get(groupKey)).get(next).getCategoryId() + "");
			break;
		case 2:
		// stateSearch equals 3, so this case matches source type 3.
		case stateSearch:
		case 9:
			url = Constants.SEARCH_API_URL.replace("%query%", URLEncoder.encode(query)).replace("%page%", next + "")
					.replace("%pageSize%", "30");
			break;
		}

		Log.d(TAG, "Image List Url = " + url);

		// Only one list fetch runs at a time, and the newest request replaces an older one.
		if (listTask != null && listTask.getStatus() != AsyncTask.Status.FINISHED) {
			listTask.cancel(true);
		}
		listTask = new ImageListTask(this);
		listTask.execute(url);
	}

	private ArrayList parseImageList(String json) {
		// Returns null for null input or malformed JSON, and an empty list when the array has no
		// entries. Records whose parseJson returns false are dropped.
		if (json == null) {
			return null;
		}
		ArrayList imageList = new ArrayList();

		try {
			JSONArray array;
			JSONObject object = new JSONObject(json);
			// Source types 3 and 9 read "arrResults"; the others read "data".
			if (sourceType != stateSearch && sourceType != 9) {
				array = object.getJSONArray("data");
			} else {
				array = object.getJSONArray("arrResults");
			}

			for (int i = 0; i < array.length(); i++) {
				ImageRecord imageRecord = new ImageRecord();
				if (imageRecord.parseJson(array.getJSONObject(i))) {
					imageList.add(imageRecord);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			imageList = null;
		}

		return imageList;
	}

	final int parseGroupList(String json) {
		try {
			JSONObject object = new JSONObject(json);
			JSONArray groupList = object.getJSONArray("data");
			// A page of fewer than 10 groups is taken as the last one.
			if (groupList.length() < 10) {
				hasMore = 1;
			} else {
				hasMore = 0;
			}

			ArrayList<GroupImage> groups = new ArrayList<GroupImage>();
			for (int i = 0; i < groupList.length(); i++) {
				GroupImage group = new GroupImage();
				if (group.parse(groupList.getJSONObject(i))) {
					groups.add(group);
				}
			}
			// New groups are appended to the shared list in AppConfig.categoryImages for groupKey.
			// It returns 0 on success and -1 on a JSON error.
			ArrayList<GroupImage> sameGroups = (ArrayList<GroupImage>) AppConfig.categoryImages.get(groupKey);
			sameGroups.addAll(groups);
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return -1;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops playback when the activity leaves the screen, so slides don't advance unseen.
		pauseSlideshow();

		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		UiHelper.cancelToast();

		if (imageCache != null) {
			imageCache.clear();
		}

		// Removes both runnables and messages with code 3 before the activity is destroyed.
		handler.removeCallbacks(autoPlayTask);
		handler.removeCallbacks(hideTask);
		handler.removeMessages(stateSearch);

		if (setImageReceiver != null) {
			this.unregisterReceiver(setImageReceiver);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through exitWithResult, so a result is always set before
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitWithResult();
			return true;
		}
		return false;
	}
}
