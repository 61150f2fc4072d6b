/*
 * Robolectric tests of ActivityImage opened with the extras its callers put in, for sources 0, 1,
 * 3 and 9, plus ActivityImageOrigin and the first-use guide. setUp sets show_prompt_image to false
 * so the viewer goes straight to its pager; firstUseShowsTheGuideOnce clears the preferences to
 * bring the guide back. openHot and groups fill AppConfig.hotImages and AppConfig.categoryImages
 * first, because the viewer reads its images from there. open returns once the pager has an
 * adapter. Tests then poll with ViewerSupport.waitFor until a page carries its has-image tag
 * (shown) or imageShown is set, and drive the views with synthetic touch events.
 */
package com.norteren.searchimage.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;
import android.view.MotionEvent;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.bean.GroupImage;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.StripProbe;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The image viewer opened as its openers open it, against the image server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

	/**
	 * Runs ViewerSupport.setUp, then stores show_prompt_image false so that every viewer built
	 * here skips the guide.
	 */
	@Before
	public void setUp() throws Exception {
		ViewerSupport.setUp();
		RuntimeEnvironment.getApplication().getSharedPreferences("Search_Image", 0).edit()
				.putBoolean("show_prompt_image", false).commit();
	}

	/**
	 * For example, hotPage(2) is the hot URL with %page% 2 and %pageSize% 30.
	 */
	private static String hotPage(int page) {
		return Constants.HOT_IMAGES_API.replace("%page%", page + "").replace("%pageSize%", "30");
	}

	/** As HotCascadeListener opens it: source 0, page, has_more, the tapped image. */
	private static ActivityImage openHot(int tapped) throws Exception {
		// Refills hotImages with page 1's 30 records, so tapped must be between 0 and 29. That
		// record goes in as EXTRA_IMAGE, with page 1 and has_more 0.
		AppConfig.hotImages.clear();
		AppConfig.hotImages.addAll(ViewerSupport.records(hotPage(1), "data"));
		Bundle bundle = new Bundle();
		bundle.putInt(Constants.EXTRA_SOURCE, 0);
		bundle.putInt(Constants.EXTRA_PAGE, 1);
		bundle.putInt(Constants.EXTRA_HAS_MORE, 0);
		bundle.putSerializable(Constants.EXTRA_IMAGE, AppConfig.hotImages.get(tapped));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImage.class).putExtras(bundle);
		final ActivityImage a = Robolectric.buildActivity(ActivityImage.class, intent).setup().get();
		// Waits only for the adapter. Callers wait on their own for the image to show.
		ViewerSupport.waitFor(() -> a.imagePager != null && a.imagePager.getAdapter() != null);
		return a;
	}

	/**
	 * Pages are found by an Integer tag equal to their position. The check is false when the page
	 * is not built yet or its image view lacks a TRUE has-image tag.
	 */
	private static boolean shown(ActivityImage a, int position) {
		View page = a.imagePager.findViewWithTag(Integer.valueOf(position));
		return page != null && Boolean.TRUE.equals(page.findViewById(R.id.item_iv_image_detail).getTag(R.id.tag_key_has_image));
	}

	/**
	 * Swipes at half height in five MOVE steps, 20 ms apart, each covering a fifth of the
	 * distance, then releases at 120 ms. For example, 900 to 100 moves through 740, 580, 420, 260
	 * and 100.
	 */
	private static void drag(View v, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 5; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void hotImageShowsLargeSwipesAndLoadsTheNextPageAtTheEnd() throws Exception {
		// Opens at 28 of the 30 records, so one swipe reaches the last image.
		final ActivityImage a = openHot(28);
		assertEquals(28, a.imagePager.getCurrentItem());
		ViewerSupport.waitFor(() -> shown(a, 28));
		a.imagePager.setCurrentItem(29, true);
		ViewerSupport.waitFor(() -> a.position == 29 && shown(a, 29));
		assertEquals(30, a.images.size());
		// pulled past the last image, the next page comes from the server
		drag(a.groupStrip, a.groupStrip.getWidth() * 0.9f, a.groupStrip.getWidth() * 0.1f);
		// 42 = the 30 records of page 1 plus 12 appended from page 2. The pager then moves to item
		// 30, the first new record.
		ViewerSupport.waitFor(() -> a.images.size() == 42);
		assertEquals(1, a.hasMore);
		ViewerSupport.waitFor(() -> a.imagePager.getCurrentItem() == 30);
		// back hands the paging state to the hot tab
		a.backButton.performClick();
		assertTrue(a.isFinishing());
		assertEquals(1, shadowOf(a).getResultIntent().getIntExtra(Constants.EXTRA_HAS_MORE, -1));
	}

	/** The confirm dialog on screen (UiHelper.createHtmlDialog), or null. */
	static android.app.Dialog ask() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.alert_ok) != null)
				return d;
		return null;
	}

	private static ActivityImage open(Bundle bundle) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImage.class).putExtras(bundle);
		final ActivityImage a = Robolectric.buildActivity(ActivityImage.class, intent).setup().get();
		ViewerSupport.waitFor(() -> a.imagePager != null && a.imagePager.getAdapter() != null);
		return a;
	}

	/** The group tab's first page of groups in category 1, kept where GroupListTask keeps it. */
	private static ArrayList<GroupImage> groups() throws Exception {
		// Fetches category 1, page 1, 10 per page, and each item must parse. The same list object
		// is stored under "1", so groups loaded later by the viewer show up in the list returned
		// here.
		JSONArray data = new JSONObject(HttpUtils.fetchText(Constants.GROUP_BY_CATEGORY_API.replace("%id%", "1")
				.replace("%page%", "1").replace("%pageSize%", "10"))).getJSONArray("data");
		ArrayList<GroupImage> groups = new ArrayList<GroupImage>();
		for (int i = 0; i < data.length(); i++) {
			GroupImage g = new GroupImage();
			assertTrue(g.parse(data.getJSONObject(i)));
			groups.add(g);
		}
		AppConfig.categoryImages.put("1", groups);
		return groups;
	}

	/** As GroupLoadListener opens it: source 1, category id, page, has_more, group index. */
	private static ActivityImage openGroup(int index) throws Exception {
		// Category "1", page 1, has_more 0 and the group index. The images are fetched by the
		// viewer, so callers wait for them.
		Bundle bundle = new Bundle();
		bundle.putInt(Constants.EXTRA_SOURCE, 1);
		bundle.putString(Constants.EXTRA_CATEGORY_ID, "1");
		bundle.putInt(Constants.EXTRA_PAGE, 1);
		bundle.putInt(Constants.EXTRA_HAS_MORE, 0);
		bundle.putInt(Constants.EXTRA_INDEX, index);
		return open(bundle);
	}

	@Test
	public void groupLoadsItsImagesAndAtItsEndAsksForTheNextGroup() throws Exception {
		ArrayList<GroupImage> groups = groups();
		final ActivityImage a = openGroup(0);
		ViewerSupport.waitFor(() -> a.images.size() == 4);
		// The title is the group's title followed by the one-based position and count, e.g.
		// "(1/4)".
		assertEquals(groups.get(0).getTitle() + "(1/4)", a.titleText.getText().toString());
		assertTrue(((ImageRecord) a.images.get(0)).getTitle().startsWith(groups.get(0).getTitle()));
		// Reaching the group's last image, item 3 of 4, brings up the confirm dialog. OK appends
		// the next group's 4 images and stores show_load_next_group as false.
		a.imagePager.setCurrentItem(3, true);
		ViewerSupport.waitFor(() -> ask() != null);
		ask().findViewById(R.id.alert_ok).performClick();
		ViewerSupport.waitFor(() -> a.images.size() == 8);
		assertTrue(((ImageRecord) a.images.get(4)).getTitle().startsWith(groups.get(1).getTitle()));
		assertFalse(a.getSharedPreferences("Search_Image", 0).getBoolean("show_load_next_group", true));
		// a group that starts with a favourite shows the button selected
		assertTrue(ImageRecord.save("image_favorite", (ImageRecord) a.images.get(0)));
		final ActivityImage b = openGroup(0);
		ViewerSupport.waitFor(() -> b.images.size() == 4);
		assertTrue(b.favoriteButton.isSelected());
	}

	@Test
	public void afterTheLastKnownGroupTheNextPageOfGroupsLoads() throws Exception {
		final ArrayList<GroupImage> groups = groups();
		// Index 9 is the last of the 10 known groups.
		final ActivityImage a = openGroup(9);
		ViewerSupport.waitFor(() -> a.images.size() == 4);
		a.imagePager.setCurrentItem(3, true);
		// no question here: the second page of groups (2 of them) comes, then the next group's images
		ViewerSupport.waitFor(() -> a.images.size() == 8);
		// The viewer added groups 11 and 12 to the very list that groups() stored, and its images
		// 4 to 7 are those of groups.get(10).
		assertEquals(12, groups.size());
		assertEquals(1, a.hasMore);
		assertEquals(2, a.page);
		assertTrue(((ImageRecord) a.images.get(4)).getTitle().startsWith(groups.get(10).getTitle()));
	}

	@Test
	public void searchShowsTheCachedResultsOfTheQuery() throws Exception {
		Category category = new Category();
		category.setName("sea");
		category.setId(1);
		// The search results from the reply's "arrResults" array become the items of a single
		// category named "sea". That category is the only one in AppConfig.categories.
		category.getItems().addAll(ViewerSupport.records(Constants.SEARCH_API_URL.replace("%query%", URLEncoder.encode("sea"))
				.replace("%page%", "1").replace("%pageSize%", "30"), "arrResults"));
		AppConfig.categories.clear();
		AppConfig.categories.add(category);
		// search tab (3) and results (9) open it alike: source, image, key, page, has_more
		for (int source : new int[] { 3, 9 }) {
			Bundle bundle = new Bundle();
			bundle.putInt(Constants.EXTRA_SOURCE, source);
			bundle.putSerializable(Constants.EXTRA_IMAGE, (ImageRecord) category.getItems().get(2));
			bundle.putString(Constants.EXTRA_KEY, "sea");
			bundle.putInt(Constants.EXTRA_PAGE, 1);
			bundle.putInt(Constants.EXTRA_HAS_MORE, 1);
			final ActivityImage a = open(bundle);
			// The viewer shows the category's own list object, not a copy. It opens at index 2,
			// the position of the image passed in.
			assertSame(category.getItems(), a.images);
			assertEquals(2, a.imagePager.getCurrentItem());
			ViewerSupport.waitFor(() -> shown(a, 2));
		}
	}

	/**
	 * A tap is DOWN and UP at the same point, 50 ms apart.
	 */
	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void infoFavouritePlayAndTheStrip() throws Exception {
		// Starts at record 5, so the strip tap below and the slideshow move to other records.
		final ActivityImage a = openHot(5);
		final ImageRecord r = (ImageRecord) a.images.get(5);
		ViewerSupport.waitFor(() -> a.imageShown);
		// info: the panel shows title, size, bytes and url, and a second tap hides it
		a.infoToggle.performClick();
		ViewerSupport.waitFor(() -> a.infoPanel.isShown());
		assertEquals(r.getTitle(), a.descriptionText.getText().toString());
		// Size is width*height, e.g. "800*600". The file size is contentLength followed by "KB".
		assertEquals(r.getWidth() + "*" + r.getHeight(), a.sizeText.getText().toString());
		assertEquals(r.getContentLength() + "KB", a.fileSizeText.getText().toString());
		assertEquals(r.getUrl(), a.urlText.getText().toString());
		a.infoToggle.performClick();
		ViewerSupport.waitFor(() -> !a.infoPanel.isShown() && a.bottomDrawer.isShown());
		// favourite: one row and the file in favorite/, and a second tap stores nothing more
		a.favoriteButton.performClick();
		assertTrue(ImageRecord.exists("image_favorite", r));
		final File file = new File(FileUtils.getFavoriteDir(), r.getLargeKey() + "." + r.getFormat());
		ViewerSupport.waitFor(() -> file.length() > 0);
		a.favoriteButton.performClick();
		assertEquals(1, ImageRecord.loadAll("image_favorite").size());
		assertTrue(a.favoriteButton.isSelected());
		// the strip shows thumbnails, and tapping one shows that image
		final String small = r.getSmallUrl();
		ViewerSupport.waitFor(() -> ViewerSupport.frame(a) && StripProbe.drawn(a.cascadeView) > 0
				&& StripProbe.loaded(a.cascadeView, small));
		// slot is the strip frame's height, and the strip is as tall.
		int slot = a.cascadeContainer.getHeight();
		assertEquals(slot, a.cascadeView.getHeight()); // the strip is as tall as its frame
		// Taps the centre of thumbnail 9, placed 2 + 9 * slot from the left and shifted by the
		// strip's horizontal scroll. For example, with slot 100 the tap is at 952 - scrollX, 50.
		tap(a.cascadeView, 2 + 9 * slot + slot / 2 - a.cascadeView.getScrollX(), slot / 2);
		ViewerSupport.waitFor(() -> a.imagePager.getCurrentItem() == 9 && a.imageShown);
		// play runs the slideshow, a second tap pauses it
		a.playButton.performClick();
		assertEquals(1, a.slideState);
		ViewerSupport.waitFor(() -> a.position == 10 && a.imageShown);
		a.playButton.performClick();
		assertEquals(2, a.slideState);
		// Five idle seconds while paused leave the position at 10.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertEquals(10, a.position);
	}

	@Test
	public void favouriteButtonFollowsTheShownImage() throws Exception {
		final ActivityImage a = openHot(0);
		ImageRecord first = (ImageRecord) a.images.get(0), second = (ImageRecord) a.images.get(1);
		ViewerSupport.waitFor(() -> a.imageShown);
		// Favouriting is per image: after moving to image 1 the button is unselected, and both
		// records end up stored.
		a.favoriteButton.performClick();
		a.imagePager.setCurrentItem(1, true);
		ViewerSupport.waitFor(() -> a.position == 1 && a.imageShown);
		assertFalse(a.favoriteButton.isSelected());
		a.favoriteButton.performClick();
		assertTrue(ImageRecord.exists("image_favorite", first));
		assertTrue(ImageRecord.exists("image_favorite", second));
		a.imagePager.setCurrentItem(0, true);
		ViewerSupport.waitFor(() -> a.position == 0);
		assertTrue(a.favoriteButton.isSelected());
		// a new viewer opened on a favourite shows it selected
		assertTrue(openHot(0).favoriteButton.isSelected());
	}

	@Test
	public void originalOpensTheImagePageAndShareOpensActivityShare() throws Exception {
		final ActivityImage a = openHot(3);
		ImageRecord r = (ImageRecord) a.images.get(3);
		ViewerSupport.waitFor(() -> a.imageShown);
		// The origin button starts ActivityImageOrigin. It is built from that exact intent and
		// loads HTML containing the HTML-escaped image url.
		a.originButton.performClick();
		Intent original = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityImageOrigin.class.getName(), original.getComponent().getClassName());
		ActivityImageOrigin o = Robolectric.buildActivity(ActivityImageOrigin.class, original).setup().get();
		String html = shadowOf(o.webView).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<img src=\"" + TextUtils.htmlEncode(r.getUrl()) + "\""));
		// Progress at 100 leaves no dialog showing.
		shadowOf(o.webView).getWebChromeClient().onProgressChanged(o.webView, 100);
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			assertFalse(d.isShowing());
		o.findViewById(R.id.image_origin_btn_back).performClick();
		assertTrue(o.isFinishing());

		// Share starts ActivityShare with source 6 and the current record.
		a.shareButton.performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals("com.norteren.searchimage.ui.ActivityShare", share.getComponent().getClassName());
		assertEquals(6, share.getIntExtra(Constants.EXTRA_SOURCE, -1));
		assertEquals(r.getLargeUrl(), ((ImageRecord) share.getSerializableExtra(Constants.EXTRA_IMAGE)).getLargeUrl());
	}

	@Test
	public void firstUseShowsTheGuideOnce() throws Exception {
		// Clearing the preferences removes show_prompt_image, so the guide is shown and no pager
		// exists until the guide is closed.
		RuntimeEnvironment.getApplication().getSharedPreferences("Search_Image", 0).edit().clear().commit();
		AppConfig.hotImages.clear();
		AppConfig.hotImages.addAll(ViewerSupport.records(hotPage(1), "data"));
		Bundle bundle = new Bundle();
		bundle.putInt(Constants.EXTRA_SOURCE, 0);
		bundle.putSerializable(Constants.EXTRA_IMAGE, AppConfig.hotImages.get(0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImage.class).putExtras(bundle);
		final ActivityImage a = Robolectric.buildActivity(ActivityImage.class, intent).setup().get();
		assertTrue(a.promptPager.isShown());
		assertNull(a.imagePager);
		// the guide's picture closes it, and the viewer comes up
		a.promptPager.getChildAt(0).performClick();
		ViewerSupport.waitFor(() -> a.imagePager != null && a.imagePager.getAdapter() != null);
		assertFalse(a.promptPager.isShown());
		assertFalse(a.getSharedPreferences("Search_Image", 0).getBoolean("show_prompt_image", true));
		ActivityImage b = Robolectric.buildActivity(ActivityImage.class, intent).setup().get();
		assertNull(b.promptPager);
	}
}
