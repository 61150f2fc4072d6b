/*
 * Shows favorite images full screen in a pager. Top and bottom bars slide in and out, and the
 * screen offers a timed slideshow, sharing, cropping and setting the current image as wallpaper. A
 * background task started in onCreate loads the records, and downloadImage queues a download for
 * any image that is missing or broken in the favorites folder, one position at a time. Cropping
 * writes into the wallpaper folder under the same key and format name, and onActivityResult reads
 * that file back for the preview or the wallpaper. The slideshow is a chain of delayed posts on
 * handler, which resetSlideshow cuts, including from onStop.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.BigImagePagerAdapter;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.receiver.SetImageReceiver;
import com.norteren.searchimage.task.FileSaveTask;
import com.norteren.searchimage.task.TaskQueue;
import com.norteren.searchimage.widget.CustomViewPager;
import com.norteren.searchimage.widget.ItemIndexListener;
import com.norteren.searchimage.widget.ViewWallpaperPreview;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class ActivityImageFavorite extends Activity {

	RelativeLayout topBar;
	TextView titleView;
	CustomViewPager viewPager;
	ImageView backButton;
	LinearLayout bottomBar;
	/**
	 * When false, a pending slideshow step does nothing, so the chain stops without reposting.
	 */
	boolean imageShown;
	TextView previewButton;
	TextView shareButton;
	TextView playButton;
	TextView wallpaperButton;
	private ViewWallpaperPreview wallpaperPreview;

	/**
	 * Indexed by the pager's current item throughout, so entry i is taken as the image on page i;
	 * each read casts to ImageRecord.
	 */
	ArrayList records;
	private ArrayList<ImageRecord> selectedRecords;
	private TranslateAnimation topShowAnim;
	private TranslateAnimation topHideAnim;
	private TranslateAnimation bottomShowAnim;
	private TranslateAnimation bottomHideAnim;

	ImageCache imageCache;
	private SetImageReceiver imageSetReceiver;
	private final String TAG = ActivityImageFavorite.class.getSimpleName();
	private final int ANIM_DURATION = 300;
	private final int REQUEST_PREVIEW = 1;
	private final int REQUEST_WALLPAPER = 2;
	BigImagePagerAdapter favoriteAdapter;

	private FavoriteLoadTask loadTask;
	private final int SLIDESHOW_DELAY = 3000;
	private final int STATE_MANUAL = 1;
	private final int STATE_AUTO = 1;
	private final int STATE_STOPPED = 2;
	/**
	 * Starts stopped; startSlideshow sets it to STATE_AUTO and resetSlideshow sets it back.
	 */
	int slideState = STATE_STOPPED;
	int zoomedPosition = -1;

	/**
	 * Sends the favorite copy of the current image to a crop activity, asking for an aspect and
	 * output of twice the screen width by the screen height: a 720 x 1280 screen gives 1440 x
	 * 1280. The result goes into the wallpaper folder under the same file name, which is the path
	 * onActivityResult later opens. If the favorite file is not on disk, only a toast is shown and
	 * nothing is started.
	 */
	void cropImage(int requestCode) {
		ImageRecord record = (ImageRecord) records.get(viewPager.getCurrentItem());
		String fileName = record.getLargeKey() + "." + record.getFormat();
		File imageFile = FileUtils.getFile(FileUtils.getFavoriteDir(), fileName);
		if (imageFile == null) {
			UiHelper.showToast(R.string.load_error);
		} else {
			Uri imageUri = Uri.fromFile(imageFile);
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", AppConfig.screenWidth * 2);
			intent.putExtra("aspectY", AppConfig.screenHeight);
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("outputX", AppConfig.screenWidth * 2);
			intent.putExtra("outputY", AppConfig.screenHeight);
			intent.putExtra("output", Uri.fromFile(FileUtils.createFile(FileUtils.getWallpaperDir(),
					record.getLargeKey() + "." + record.getFormat())));
			startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Queues a download of the image at position into the favorites folder, unless the position is
	 * out of range or the record is already marked checked.
	 */
	void downloadImage(int position) {
		if (position >= 0 && position < records.size()) {
			ImageRecord record = (ImageRecord) records.get(position);
			if (!record.isChecked()) {
				String fileName = record.getLargeKey() + "." + record.getFormat();
				File imageFile = FileUtils.getFile(FileUtils.getFavoriteDir(), fileName);
				if (imageFile != null) {
					// an intact copy is already stored, a broken one is fetched again
					if (ImageUtil.isImageFile(imageFile)) {
						return;
					}
					imageFile.delete();
				}
				String url = record.getUrl();
				// Falls back to the large URL when the record is marked unreachable (0) or has no
				// URL of its own.
				String downloadUrl = record.getReachable() == 0 || TextUtils.isEmpty(url)
						? ((ImageRecord) records.get(position)).getLargeUrl() : url;
				TaskQueue.add(new FileSaveTask(FileUtils.getFavoriteDir(), fileName, downloadUrl,
						new FavoriteDownloadHandler(this, record)));
				// Marking after queuing stops later calls for this position from queuing it again.
				// The early return for an intact file leaves the mark unset, so that file is
				// tested again on the next call.
				record.setChecked(true);
			}
		}
	}

	/**
	 * On the last page only a toast is shown. Otherwise the bars hide and the first step is posted
	 * 3000 ms later.
	 */
	void startSlideshow() {
		if (viewPager.getCurrentItem() >= records.size() - 1) {
			UiHelper.showToast(R.string.image_play_last);
		} else {
			hideBars();
			slideState = STATE_AUTO;
			handler.postDelayed(slideRunnable, SLIDESHOW_DELAY);
		}
	}

	/**
	 * Request code 6 is not one of the codes onActivityResult acts on, so the share result only
	 * reaches super.
	 */
	void shareImage() {
		Intent intent = new Intent(this, ActivityShare.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(Constants.EXTRA_IMAGE, (Serializable) records.get(viewPager.getCurrentItem()));
		bundle.putInt(Constants.EXTRA_SOURCE, 10);
		intent.putExtras(bundle);
		startActivityForResult(intent, 6);
	}

	/**
	 * Each step posts the next one, so the slideshow is a chain of 3 s posts. Reaching the end
	 * removes any pending post and brings the bars back. Nothing happens unless imageShown
	 * is set.
	 */
	void showNextSlide() {
		if (imageShown) {
			int nextPosition = viewPager.getCurrentItem() + 1;
			if (nextPosition < records.size()) {
				viewPager.setCurrentItem(nextPosition, true);
				handler.postDelayed(slideRunnable, SLIDESHOW_DELAY);
			} else {
				handler.removeCallbacks(slideRunnable);
				UiHelper.showToast(R.string.image_play_last);
				resetSlideshow();
			}
		}
	}

	/**
	 * Decides by the top bar alone, so the bottom bar is assumed to follow it.
	 */
	void toggleBars() {
		if (topBar.isShown()) {
			hideBars();
		} else {
			showBars();
		}
	}

	/**
	 * Wires the views, builds the four bar animations and starts loading the records. The receiver
	 * is registered on every create and unregistered in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_favorite);
		IntentFilter intentFilter = new IntentFilter("com.norteren.searchimage.receiver.setimage");
		if (imageSetReceiver == null) {
			imageSetReceiver = new SetImageReceiver();
			imageSetReceiver.setImageSetListener(new FavoriteContentListener(this));
		}
		this.registerReceiver(imageSetReceiver, intentFilter);
		topBar = (RelativeLayout) findViewById(R.id.image_rl_title);
		titleView = (TextView) findViewById(R.id.image_tv_title);
		wallpaperPreview = (ViewWallpaperPreview) findViewById(R.id.wallpaper);
		viewPager = (CustomViewPager) findViewById(R.id.image_viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setListener(itemIndexListener);
		backButton = (ImageView) findViewById(R.id.image_btn_back);
		backButton.setOnClickListener(clickListener);

		bottomBar = (LinearLayout) findViewById(R.id.image_ll_option);
		wallpaperButton = (TextView) findViewById(R.id.image_btn_wallpaper);
		previewButton = (TextView) findViewById(R.id.image_btn_preview);
		shareButton = (TextView) findViewById(R.id.image_btn_share);
		playButton = (TextView) findViewById(R.id.image_btn_play);

		wallpaperButton.setOnClickListener(clickListener);
		previewButton.setOnClickListener(clickListener);
		shareButton.setOnClickListener(clickListener);
		playButton.setOnClickListener(clickListener);
		// Each show animation moves a bar from one own height off screen (up for the top bar, down
		// for the bottom bar) to its place. The hide animations run the reverse, and only they
		// carry listeners.
		topShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		topShowAnim.setDuration(ANIM_DURATION);

		topHideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		topHideAnim.setDuration(ANIM_DURATION);
		topHideAnim.setAnimationListener(new TopBarHideListener(this));

		bottomShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		bottomShowAnim.setDuration(ANIM_DURATION);

		bottomHideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		bottomHideAnim.setDuration(ANIM_DURATION);
		bottomHideAnim.setAnimationListener(new BottomBarHideListener(this));

		imageCache = new ImageCache();
		selectedRecords = new ArrayList<ImageRecord>();

		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new FavoriteLoadTask(this);
		loadTask.execute("");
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

	/**
	 * Only a bar that is not shown is made visible and animated, so calling this while the bars
	 * are up does not restart the animation.
	 */
	final void showBars() {
		if (!topBar.isShown()) {
			topBar.setVisibility(View.VISIBLE);
			topBar.startAnimation(topShowAnim);
		}
		if (!bottomBar.isShown()) {
			bottomBar.setVisibility(View.VISIBLE);
			bottomBar.startAnimation(bottomShowAnim);
		}
	}

	/**
	 * Only starts the hide animations and does not change visibility here; what happens when they
	 * end rests with the listeners set in onCreate.
	 */
	final void hideBars() {
		if (topBar.isShown()) {
			topBar.startAnimation(topHideAnim);
		}
		if (bottomBar.isShown()) {
			bottomBar.startAnimation(bottomHideAnim);
		}
	}

	/**
	 * Removing the pending runnable is what ends the post chain, since each step posts the next;
	 * the bars come back if hidden.
	 */
	final void resetSlideshow() {
		slideState = STATE_STOPPED;
		if (!topBar.isShown()) {
			showBars();
		}
		this.handler.removeMessages(STATE_MANUAL);
		this.handler.removeCallbacks(slideRunnable);
	}

	/**
	 * Field initializers run during construction, before onCreate, so these listeners and the
	 * runnable exist when onCreate wires them.
	 */
	Handler handler = new FavoriteHandler(this);
	View.OnClickListener clickListener = new FavoriteClickListener(this);
	Runnable slideRunnable = new FavoriteNextSlideRunnable(this);
	ViewPager.OnPageChangeListener pageChangeListener = new FavoritePageListener(this);
	ItemIndexListener itemIndexListener = new FavoriteViewPagerListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only OK results are handled. Request codes other than 1 and 2, such as 6 from
		// shareImage, pass straight to super.
		if (resultCode == Activity.RESULT_OK) {
			int selectedPosition = viewPager.getCurrentItem();
			ImageRecord record = (ImageRecord) records.get(selectedPosition);
			// Same wallpaper folder path that cropImage gave the crop activity as its output.
			String imagePath = FileUtils.getWallpaperDir() + File.separator + record.getLargeKey() + "."
					+ record.getFormat();
			if (requestCode == REQUEST_PREVIEW) {
				wallpaperPreview.showPreview(imagePath);

			} else if (requestCode == REQUEST_WALLPAPER) {
				// try-with-resources closes the stream whether setting the wallpaper succeeds or
				// throws.
				try (InputStream in = FileUtils.openInputStream(imagePath)) {
					WallpaperManager.getInstance(ActivityImageFavorite.this).setStream(in);
					UiHelper.showToast(R.string.notice_set_by);
				} catch (IOException e) {
					UiHelper.showToast(R.string.notice_set_failed);
					e.printStackTrace();
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the screen stops any running slideshow and restores the bars.
		resetSlideshow();
	}

	@Override
	protected void onDestroy() {
		UiHelper.cancelToast();
		if (imageCache != null) {
			imageCache.clear();
		}
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		if (imageSetReceiver != null) {
			this.unregisterReceiver(imageSetReceiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (wallpaperPreview.isShown()) {
				wallpaperPreview.hidePreview();
			} else {
				finish();
			}
			result = true;
		}
		return result;
	}
}
