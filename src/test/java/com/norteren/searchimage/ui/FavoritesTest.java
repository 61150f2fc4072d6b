/*
 * Robolectric tests of the favourites grid (ActivityFavorite) and the favourite viewer
 * (ActivityImageFavorite). Before each test, the first hot page is read into hot. favourites saves
 * some of those records as table rows plus downloaded files, and file gives the path each one is
 * kept under. open starts the grid and polls until it shows either its empty view or a laid-out
 * first item. tap sends a down/up pair at the centre of an item's bounds. view goes from a tap on
 * the grid to a built viewer, using the intent the tap started.
 */
package com.norteren.searchimage.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.GridProbe;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The favourites list, stored as the viewer stores them, with images from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	/**
	 * The first hot page (page 1, 30 per page), fetched again before each test. Tests store
	 * favourites from its front in index order.
	 */
	private ArrayList<ImageRecord> hot;

	@Before
	public void setUp() throws Exception {
		// Runs before the records are read, so the fetch below goes through whatever ViewerSupport
		// prepares.
		ViewerSupport.setUp();
		// Fills the %page% and %pageSize% placeholders of the hot images URL and reads the records
		// from the reply's "data" array.
		hot = ViewerSupport.records(Constants.HOT_IMAGES_API.replace("%page%", "1").replace("%pageSize%", "30"), "data");
	}

	/** Stores the first n hot images as ActivityImage.addFavorite does: a row, then the file in favorite/. */
	static void favourites(ArrayList<ImageRecord> hot, int n) throws Exception {
		// Saves hot.get(0) first and hot.get(n-1) last. The newest-first checks depend on that
		// order.
		for (int i = 0; i < n; i++) {
			ImageRecord r = hot.get(i);
			// Fails the test at once if the row is not stored.
			assertTrue(ImageRecord.save("image_favorite", r));
			// Names the file with file(r), so later existence checks in these tests look at the
			// same path. The bytes come from the record's url.
			FileUtils.saveBytesToFile(FileUtils.getFavoriteDir(), file(r).getName(), HttpUtils.fetchBytes(r.getUrl()));
			// Puts a few milliseconds between saves. listsNewestFirst expects the list to be
			// exactly the reverse of this save order.
			Thread.sleep(3);
		}
	}

	/**
	 * For example, a record with large key k and format jpg maps to k.jpg inside the favourite
	 * directory.
	 */
	static File file(ImageRecord r) {
		return new File(FileUtils.getFavoriteDir(), r.getLargeKey() + "." + r.getFormat());
	}

	private static ActivityFavorite open() throws Exception {
		// as SettingsFragment.openFavorite opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFavorite.class);
		// setup() takes the activity through create, start and resume. Its loading is
		// asynchronous, hence the wait that follows.
		final ActivityFavorite a = Robolectric.buildActivity(ActivityFavorite.class, intent).setup().get();
		// The parentheses make the frame and bounds test matter only when the empty view is
		// hidden. An empty list therefore returns as soon as its empty view shows.
		ViewerSupport.waitFor(() -> a.favorites != null && (a.emptyView.isShown()
				|| ViewerSupport.frame(a) && GridProbe.bounds(a.cascadeView, (ImageRecord) a.favorites.get(0)) != null));
		return a;
	}

	/**
	 * Taps the centre of an item's bounds. The y value is reduced by the view's vertical scroll,
	 * so the touch lands on the item when the grid is scrolled.
	 */
	private static void tap(View v, Rect r) {
		long t = SystemClock.uptimeMillis();
		float x = r.centerX(), y = r.centerY() - v.getScrollY();
		// DOWN and UP share one point and are 40 ms apart, so the grid sees a short tap rather
		// than a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void listsNewestFirstInThreeColumnsAndTheEmptyViewWhenNone() throws Exception {
		// The first opening has no rows saved, so only the empty state is checked. The same test
		// then saves 5 favourites and opens a fresh activity.
		ActivityFavorite none = open();
		assertTrue(none.emptyView.isShown());
		assertEquals(none.getString(R.string.tip_no_favorite), none.emptyText.getText().toString());
		assertFalse(none.editText.isEnabled());
		favourites(hot, 5);
		ActivityFavorite a = open();
		assertFalse(a.emptyView.isShown());
		assertEquals(5, a.favorites.size());
		// The list is newest first, so index i holds hot.get(4 - i). For example, index 0 is
		// hot.get(4), the last one saved.
		for (int i = 0; i < 5; i++)
			assertEquals(hot.get(4 - i).getLargeUrl(), ((ImageRecord) a.favorites.get(i)).getLargeUrl());
		assertEquals(3, GridProbe.columns(a.cascadeView));
	}

	@Test
	public void editSelectsDeletesRowsAndFilesAndKeepsTheRest() throws Exception {
		// With 4 saved and the list newest first, x is hot.get(3), kept is hot.get(2) and y is
		// hot.get(1).
		favourites(hot, 4);
		final ActivityFavorite a = open();
		ImageRecord x = (ImageRecord) a.favorites.get(0), y = (ImageRecord) a.favorites.get(2);
		final ImageRecord kept = (ImageRecord) a.favorites.get(1);
		// Entering edit mode is what makes the taps below select items instead of opening the
		// viewer.
		a.editText.performClick();
		assertTrue(a.cascadeView.isEditMode());
		assertEquals(View.VISIBLE, a.deleteButton.getVisibility());
		tap(a.cascadeView, GridProbe.bounds(a.cascadeView, x));
		tap(a.cascadeView, GridProbe.bounds(a.cascadeView, y));
		assertEquals(2, a.selectedFavorites.size());
		a.deleteButton.performClick();
		// Deleting reloads the list. The wait lasts until 2 items remain and the first one is laid
		// out again.
		ViewerSupport.waitFor(() -> a.favorites.size() == 2 && ViewerSupport.frame(a)
				&& GridProbe.bounds(a.cascadeView, (ImageRecord) a.favorites.get(0)) != null);
		// checked once the reload, which shares the database helper, is done
		assertFalse(ImageRecord.exists("image_favorite", x));
		assertFalse(ImageRecord.exists("image_favorite", y));
		assertFalse(file(x).exists());
		assertFalse(file(y).exists());
		// Only hot.get(2) and hot.get(0) remain, and the newer one, kept, is at the top.
		assertEquals(kept.getLargeUrl(), ((ImageRecord) a.favorites.get(0)).getLargeUrl());
		// Leaving edit mode removes nothing further: 2 rows and kept's file are still there.
		a.cancelButton.performClick();
		assertFalse(a.cascadeView.isEditMode());
		assertEquals(2, ImageRecord.loadAll("image_favorite").size());
		assertTrue(file(kept).exists());
	}

	/** Opens the favourite viewer as FavoriteItemListener does for a tap on the favourite at index. */
	private static ActivityImageFavorite view(final ActivityFavorite list, int index) throws Exception {
		// Reads the intent the tap started and builds the viewer from it, so the viewer receives
		// exactly the extras the grid sent, source 7 included.
		tap(list.cascadeView, GridProbe.bounds(list.cascadeView, (ImageRecord) list.favorites.get(index)));
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(ActivityImageFavorite.class.getName(), intent.getComponent().getClassName());
		assertEquals(7, intent.getIntExtra(Constants.EXTRA_SOURCE, -1));
		final ActivityImageFavorite f = Robolectric.buildActivity(ActivityImageFavorite.class, intent).setup().get();
		// Returns only when the adapter exists and the current image has been shown.
		ViewerSupport.waitFor(() -> f.favoriteAdapter != null && f.imageShown);
		return f;
	}

	@Test
	public void tapOpensTheViewerWhichSwipesPlaysSharesAndSavesTheCurrentItem() throws Exception {
		// a phone with its card mounted, as BaseApplication records it at start
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Running the application's onCreate again makes AppConfig.sdCardAvailable pick up the
		// mounted state set just above.
		RuntimeEnvironment.getApplication().onCreate();
		assertTrue(AppConfig.sdCardAvailable);
		favourites(hot, 4);
		// The list order is hot.get(3), hot.get(2), hot.get(1), hot.get(0), so index 2 opened
		// below is missing. Its file is deleted first.
		final ImageRecord missing = hot.get(1);
		file(missing).delete();
		final ActivityImageFavorite f = view(open(), 2);
		// The title is one-based: item 2 of 4 reads "3/4".
		assertEquals(2, f.viewPager.getCurrentItem());
		assertEquals("3/4", f.titleView.getText().toString());
		// its image came from the server and is saved again in favorite/
		ViewerSupport.waitFor(() -> file(missing).length() > 0);
		// Swipes to the last and then the first item, and waits for the title to follow each move.
		f.viewPager.setCurrentItem(3, true);
		ViewerSupport.waitFor(() -> "4/4".equals(f.titleView.getText().toString()));
		f.viewPager.setCurrentItem(0, true);
		ViewerSupport.waitFor(() -> "1/4".equals(f.titleView.getText().toString()) && f.imageShown);
		// play advances every 3 s; a second tap stops it
		f.playButton.performClick();
		// After the first tap the state is 1 and the pager moves on to item 1. After the second
		// tap the state is 2.
		assertEquals(1, f.slideState);
		ViewerSupport.waitFor(() -> f.viewPager.getCurrentItem() == 1 && f.imageShown);
		f.playButton.performClick();
		assertEquals(2, f.slideState);
		// Six idle seconds while stopped leave the pager on item 1.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
		assertEquals(1, f.viewPager.getCurrentItem());
		// Sharing sends the record at the current item (1) to ActivityShare, with source 10.
		f.shareButton.performClick();
		Intent share = shadowOf(f).getNextStartedActivity();
		assertEquals(ActivityShare.class.getName(), share.getComponent().getClassName());
		assertEquals(10, share.getIntExtra(Constants.EXTRA_SOURCE, -1));
		assertEquals(((ImageRecord) f.records.get(1)).getLargeUrl(),
				((ImageRecord) share.getSerializableExtra(Constants.EXTRA_IMAGE)).getLargeUrl());
	}

	@Test
	public void cropForPreviewAndForWallpaper() throws Exception {
		favourites(hot, 2);
		ActivityImageFavorite f = view(open(), 0);
		ImageRecord r = (ImageRecord) f.records.get(0);
		// The crop output path: the wallpaper directory with the same key and format as the
		// favourite's file.
		File wall = new File(FileUtils.getWallpaperDir(), r.getLargeKey() + "." + r.getFormat());
		// crop and preview: the CROP request for the favourite's file, its result shows the preview
		f.previewButton.performClick();
		// The preview crop uses request code 1. Its input is the favourite's file and its "output"
		// extra is wall.
		ShadowActivity.IntentForResult crop = shadowOf(f).getNextStartedActivityForResult();
		assertEquals(1, crop.requestCode);
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(file(r)), crop.intent.getData());
		assertEquals(Uri.fromFile(wall), crop.intent.getParcelableExtra("output"));
		// Nothing performs the crop here, so the test writes the favourite's bytes to wall itself
		// before delivering RESULT_OK.
		FileUtils.saveBytesToFile(wall.getParentFile(), wall.getName(), FileUtils.readFileBytesFromPath(file(r).getPath()));
		shadowOf(f).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		View preview = f.findViewById(R.id.wallpaper);
		assertTrue(preview.isShown());
		// The back key closes the preview without finishing the activity.
		f.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(preview.isShown());
		// crop and set: its result becomes the wallpaper
		f.wallpaperButton.performClick();
		// The wallpaper crop uses request code 2. Its result sets the system wallpaper and shows
		// the notice_set_by toast.
		crop = shadowOf(f).getNextStartedActivityForResult();
		assertEquals(2, crop.requestCode);
		FileUtils.saveBytesToFile(wall.getParentFile(), wall.getName(), FileUtils.readFileBytesFromPath(file(r).getPath()));
		shadowOf(f).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		assertNotNull(shadowOf(WallpaperManager.getInstance(f)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals(f.getString(R.string.notice_set_by), ShadowToast.getTextOfLatestToast());
		// a favourite whose file is gone cannot be cropped
		file(r).delete();
		// Empties the queue of started-for-result intents, so the null check below sees only what
		// the next click starts.
		while (shadowOf(f).getNextStartedActivityForResult() != null)
			;
		// With its file deleted, the favourite starts no crop and shows the load_error toast
		// instead.
		f.previewButton.performClick();
		assertNull(shadowOf(f).getNextStartedActivityForResult());
		assertEquals(f.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
	}
}
