/*
 * Robolectric tests of GroupFragment, the tab reached by clicking rb_2 in an ActivityMain built by
 * MainTabs.start. openGroupTab switches to the tab and polls until the current page's list has
 * items. Tests read the loaded groups from AppConfig.categoryImages, keyed by category id string,
 * and paging state from the fragment's per-index pageCounts, hasMoreFlags and loadingMore. Failure
 * cases overwrite the static API URLs in Constants. Each restores them in finally, because a
 * changed URL would otherwise stay set for the rest of the run.
 */
package com.norteren.searchimage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.CascadeViewWithText;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Tab 1 of ActivityMain (GroupFragment) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupFragmentTest {

	/** ActivityMain on tab 1, its first category's first page shown. */
	private static GroupFragment openGroupTab(ActivityMain main) throws Exception {
		// Clicking the button starts the category and group loads. The wait covers both, as the
		// list fills only after the first category's page arrives.
		main.findViewById(R.id.rb_2).performClick();
		final GroupFragment group = main.groupFragment;
		MainTabs.waitUntil(() -> group.getCurrentHolder() != null && !group.getCurrentHolder().listView.isEmpty());
		return group;
	}

	/** The categories show as tabs over the pager; a page lists its category's group covers; a tab tap changes category. */
	@Test
	public void categoriesShowAsTabsAndEachPageListsItsGroups() throws Exception {
		final GroupFragment group = openGroupTab(MainTabs.start());

		// Three category tabs are built from the reply. Child 1 is titled "City".
		assertEquals(3, group.tabContainer.getChildCount());
		assertEquals("City", ((TextView) group.tabContainer.getChildAt(1).findViewById(R.id.title)).getText().toString());
		// Category id "1" holds its first page of 10 groups, and the first is "Mountain lake".
		ArrayList covers = AppConfig.categoryImages.get("1");
		assertEquals(10, covers.size());
		assertEquals("Mountain lake", ((SearchItem) covers.get(0)).getTitle());
		// drawn, the page fetches its covers from the stand-in
		final CascadeViewWithText list = group.getCurrentHolder().listView;
		MainTabs.draw(list);
		// The list's private pendingBytes map, read by reflection, gains an entry once drawing has
		// started the cover fetches.
		MainTabs.waitUntil(() -> !((Map) ReflectionHelpers.getField(list, "pendingBytes")).isEmpty());

		// Tapping tab 1 moves currentIndex and the pager to 1, and loads category "2" under its
		// own key.
		group.tabContainer.getChildAt(1).performClick();
		MainTabs.waitUntil(() -> group.currentIndex == 1 && AppConfig.categoryImages.get("2") != null
				&& !group.getCurrentHolder().listView.isEmpty());
		assertEquals(1, group.pager.getCurrentItem());
		assertEquals("Night city", ((SearchItem) AppConfig.categoryImages.get("2").get(0)).getTitle());
	}

	/** Pull up loads the second page of groups (10 a page, 12 in all); pull down loads page 1 afresh. */
	@Test
	public void pullUpLoadsTheNextPageAndPullDownReloads() throws Exception {
		final GroupFragment group = openGroupTab(MainTabs.start());
		CascadeViewWithText list = group.getCurrentHolder().listView;

		// The pull up: after it, category "1" holds 12 groups, with pageCounts 2 and flag 1 at
		// index 0.
		MainTabs.drag(list, 100, 300, -3000);
		MainTabs.waitUntil(() -> AppConfig.categoryImages.get("1").size() == 12);
		assertEquals(2, group.pageCounts.get(0));
		assertEquals(1, group.hasMoreFlags.get(0)); // no more pages

		// Waits for the first load to finish, so the pull down is not made while loadingMore is
		// still set.
		MainTabs.waitUntil(() -> !group.loadingMore);
		MainTabs.drag(list, 100, 100, 3000);
		// The pull down sets the page count back to 1 and replaces the 12 groups with page 1's 10.
		// The flag becomes 0.
		MainTabs.waitUntil(() -> (Integer) group.pageCounts.get(0) == 1 && !group.loadingMore);
		assertEquals(10, AppConfig.categoryImages.get("1").size());
		assertEquals(0, group.hasMoreFlags.get(0));
	}

	/** With the server down the error panel offers a retry; once it is back, retry loads the categories. */
	@Test
	public void serverDownShowsTheErrorPanelAndRetryLoads() throws Exception {
		ActivityMain main = MainTabs.start();
		String api = Constants.GROUP_CATEGORIES_API;
		// Loopback port 1. The test expects requests to this URL to fail and the error panel to
		// appear.
		Constants.GROUP_CATEGORIES_API = "http://127.0.0.1:1/image/api/GetGroupImageCategories";
		final GroupFragment group = main.groupFragment;
		try {
			main.findViewById(R.id.rb_2).performClick();
			MainTabs.waitUntil(() -> group.errorLayout != null && group.errorLayout.getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, group.retryButton.getVisibility());
			// No tabs are built when the categories request fails.
			assertEquals(0, group.tabContainer.getChildCount());
		} finally {
			Constants.GROUP_CATEGORIES_API = api;
		}

		// The URL is restored by now, so the retry loads normally: the panel goes GONE and 3 tabs
		// appear.
		group.retryButton.performClick();
		MainTabs.waitUntil(() -> group.getCurrentHolder() != null && !group.getCurrentHolder().listView.isEmpty());
		assertEquals(View.GONE, group.errorLayout.getVisibility());
		assertEquals(3, group.tabContainer.getChildCount());
	}

	/** A reply without categories closes the loading dialog and shows the error panel with its retry. */
	@Test
	public void noCategoriesShowTheErrorPanel() throws Exception {
		ActivityMain main = MainTabs.start();
		String api = Constants.GROUP_CATEGORIES_API;
		// a page past the last hot image: {"data":[]}
		Constants.GROUP_CATEGORIES_API = Constants.HOT_IMAGES_API.replace("%page%", "99").replace("%pageSize%", "30");
		final GroupFragment group = main.groupFragment;
		try {
			main.findViewById(R.id.rb_2).performClick();
			MainTabs.waitUntil(() -> group.errorLayout != null && group.errorLayout.getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, group.retryButton.getVisibility());
			// The latest dialog, the one opened for the load, is closed again when the error panel
			// shows.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			Constants.GROUP_CATEGORIES_API = api;
		}
	}

	/** Tapping a group cover opens ActivityImage with source 1, which shows that group's images. */
	@Test
	public void tappingAGroupOpensTheViewerOnItsImages() throws Exception {
		ActivityMain main = MainTabs.start();
		GroupFragment group = openGroupTab(main);
		CascadeViewWithText list = group.getCurrentHolder().listView;
		MainTabs.draw(list);
		// For example, a list 480 wide is tapped at (360, 120). The y coordinate is also taken
		// from the width.
		MainTabs.tap(list, list.getWidth() * 3 / 4, list.getWidth() / 4); // the second cover, top right

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityImage.class.getName(), intent.getComponent().getClassName());
		// Source 1, category "1" and index 1 (the second cover) are what ActivityImage receives.
		assertEquals(1, intent.getIntExtra(Constants.EXTRA_SOURCE, -1));
		assertEquals("1", intent.getStringExtra(Constants.EXTRA_CATEGORY_ID));
		assertEquals(1, intent.getIntExtra(Constants.EXTRA_INDEX, -1));

		// Setting show_prompt_image to false stops the viewer from showing its first-use guide.
		// ImageViewerTest.firstUseShowsTheGuideOnce shows the guide coming up when the flag is
		// unset.
		main.getSharedPreferences("Search_Image", 0).edit().putBoolean("show_prompt_image", false).commit();
		final ActivityImage image = Robolectric.buildActivity(ActivityImage.class, intent).setup().get();
		// Waits for the 4 images of the tapped group.
		MainTabs.waitUntil(() -> image.images != null && image.images.size() == 4);
		assertEquals("Desert dunes 1", ((ImageRecord) image.images.get(0)).getTitle());
	}

	/** Offline, tabs visited and left keep no network listener: Wi-Fi back loads the shown tab's categories once. */
	@Test
	public void wifiBackLoadsTheShownTabsCategoriesOnce() throws Exception {
		final ActivityMain main = MainTabs.start();
		main.getSharedPreferences("Search_Image", 0).edit().putBoolean("show_prompt_move", false).commit();
		String groupApi = Constants.GROUP_CATEGORIES_API, beautyApi = Constants.BEAUTY_CATEGORIES_API;
		// Both tabs' category URLs now fail, so every visit below ends on an error panel.
		Constants.GROUP_CATEGORIES_API = Constants.BEAUTY_CATEGORIES_API = "http://127.0.0.1:1/image/api/categories";
		try {
			// Visits group, then beauty, then group again. Each wait passes when whichever
			// fragment is resumed shows its error panel.
			for (int tab : new int[] { R.id.rb_2, R.id.rb_3, R.id.rb_2 }) {
				main.findViewById(tab).performClick();
				MainTabs.waitUntil(() -> main.groupFragment.isResumed() && main.groupFragment.errorLayout.getVisibility() == View.VISIBLE
						|| main.beautyFragment.isResumed() && main.beautyFragment.errorLayout.getVisibility() == View.VISIBLE);
			}
			// Only the group URL is restored. The broadcast reloads the shown group tab, which
			// then builds 3 tabs.
			Constants.GROUP_CATEGORIES_API = groupApi;
			main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			final GroupFragment group = main.groupFragment;
			MainTabs.waitUntil(() -> group.getCurrentHolder() != null && !group.getCurrentHolder().listView.isEmpty());
			assertEquals(3, group.tabContainer.getChildCount());

			// The beauty URL is still the failing one, so switching tabs brings beauty's error
			// panel up again. Beauty loads its 2 categories only after its URL is restored and a
			// second broadcast is sent.
			main.findViewById(R.id.rb_3).performClick();
			final BeautyFragment beauty = main.beautyFragment;
			MainTabs.waitUntil(() -> beauty.isResumed() && beauty.errorLayout.getVisibility() == View.VISIBLE);
			Constants.BEAUTY_CATEGORIES_API = beautyApi;
			main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			MainTabs.waitUntil(() -> beauty.getCurrentHolder() != null && !beauty.getCurrentHolder().listView.isEmpty());
			assertEquals(2, beauty.categoryContainer.getChildCount());
		} finally {
			Constants.GROUP_CATEGORIES_API = groupApi;
			Constants.BEAUTY_CATEGORIES_API = beautyApi;
		}
	}
}
