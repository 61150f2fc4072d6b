package com.norteren.searchimage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.widget.CascadeViewWithText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tab 2 of ActivityMain (BeautyFragment) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BeautyFragmentTest {

	/** ActivityMain with the move guide already seen. */
	private static ActivityMain startGuideSeen() throws Exception {
		ActivityMain main = MainTabs.start();
		main.getSharedPreferences("Search_Image", 0).edit().putBoolean("show_prompt_move", false).commit();
		return main;
	}

	/** Tab 2 open and the pager's current page filled. */
	private static BeautyFragment openBeautyTab(ActivityMain main) throws Exception {
		main.findViewById(R.id.rb_3).performClick();
		final BeautyFragment beauty = main.beautyFragment;
		MainTabs.waitUntil(() -> beauty.getCurrentHolder() != null && !beauty.getCurrentHolder().listView.isEmpty());
		return beauty;
	}

	private static String text(View tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	/** Categories and sub-categories show as two tab rows; a page shows 12 tiles, pull up the rest; a sub-category tab shows its own. */
	@Test
	public void twoTabRowsAndPagesOfTwelveTiles() throws Exception {
		final BeautyFragment beauty = openBeautyTab(startGuideSeen());

		assertEquals(2, beauty.categoryContainer.getChildCount());
		assertEquals("Fashion", text(beauty.categoryContainer.getChildAt(1), R.id.item_tv_beauty_main_category));
		assertEquals(2, beauty.subCategoryContainer.getChildCount());
		assertEquals("Outdoor", text(beauty.subCategoryContainer.getChildAt(1), R.id.item_tv_beauty_sub_category));
		final ArrayList studio = (ArrayList) beauty.pageImages.get(0);
		assertEquals(12, studio.size());
		assertEquals("Studio look 1", ((SearchItem) studio.get(0)).getTitle());

		MainTabs.drag(beauty.getCurrentHolder().listView, 100, 300, -3000);
		MainTabs.waitUntil(() -> studio.size() == 15);
		assertEquals(1, beauty.pageStatus.get(0)); // no more

		MainTabs.waitUntil(() -> !beauty.isLoadingMore);
		beauty.subCategoryContainer.getChildAt(1).performClick();
		MainTabs.waitUntil(() -> beauty.currentSubCategory == 1 && ((ArrayList) beauty.pageImages.get(1)).size() == 5);
		assertEquals(1, beauty.viewPager.getCurrentItem());
	}

	/** The first visit shows the move guide (type 2); once closed it does not show again. */
	@Test
	public void firstVisitShowsTheMoveGuideOnce() throws Exception {
		final ActivityMain main = MainTabs.start();
		openBeautyTab(main);
		assertTrue(main.isPanelShown());
		assertEquals(2, main.guideAdapter.getCount());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isPanelShown());
		assertFalse(main.getSharedPreferences("Search_Image", 0).getBoolean("show_prompt_move", true));

		main.findViewById(R.id.rb_2).performClick();
		MainTabs.waitUntil(() -> main.groupFragment.isResumed());
		openBeautyTab(main);
		assertFalse(main.isPanelShown());
	}

	/** Tapping a tile shows the search results for its title in place of the list. */
	@Test
	public void tappingATileShowsTheResultsForItsTitle() throws Exception {
		final ActivityMain main = startGuideSeen();
		BeautyFragment beauty = openBeautyTab(main);
		CascadeViewWithText list = beauty.getCurrentHolder().listView;
		MainTabs.draw(list);
		MainTabs.tap(list, list.getWidth() / 2, list.getWidth() / 6); // the second tile of the first row

		MainTabs.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) == main.searchResultFragment);
		assertEquals(20, main.fragmentId);
		assertEquals("Studio look 2", main.searchResultFragment.getArguments().getString(Constants.EXTRA_KEY));
	}

	/** A category reply with no usable category shows the error panel with its retry (the -3 code). */
	@Test
	public void noCategoryShowsTheErrorPanel() throws Exception {
		ActivityMain main = startGuideSeen();
		// a reply of the right form with an empty list
		String api = Constants.BEAUTY_CATEGORIES_API;
		Constants.BEAUTY_CATEGORIES_API = Constants.BEAUTY_BY_CATEGORY_API.replace("%id%", "none").replace("%page%", "1")
				.replace("%pageSize%", "12");
		try {
			main.findViewById(R.id.rb_3).performClick();
			final BeautyFragment beauty = main.beautyFragment;
			MainTabs.waitUntil(() -> beauty.errorLayout != null && beauty.errorLayout.getVisibility() == View.VISIBLE);
			assertEquals(-3, beauty.errorState);
			assertEquals(main.getString(R.string.load_error), beauty.errorText.getText().toString());
			assertEquals(View.VISIBLE, beauty.retryButton.getVisibility());
		} finally {
			Constants.BEAUTY_CATEGORIES_API = api;
		}
	}
}
