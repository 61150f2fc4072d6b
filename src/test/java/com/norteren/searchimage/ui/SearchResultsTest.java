/*
 * Tests SearchResultFragment, the results screen that ActivityMain.showFragment(20, key) opens
 * over the beauty tab, using helpers from SearchTabTest and waitFor from TestSupport. Before each
 * test, setUp starts the local ImageServer, clears AppConfig.categories and marks both the main
 * guide and the beauty guide as seen. It then starts the activity, opens tab three and keeps the
 * activity's results fragment in results. Each test shows a key or types into the results' own
 * search box, then waits until results.session has that name and the expected item count. The
 * server answers "re" with 30 items plus 1 more on page 2, "sea" and "city" with 15, and "zebra"
 * with none.
 */
package com.norteren.searchimage.ui;

import static com.norteren.searchimage.ui.SearchTabTest.enter;
import static com.norteren.searchimage.ui.SearchTabTest.keywords;
import static com.norteren.searchimage.ui.SearchTabTest.pause;
import static com.norteren.searchimage.ui.SearchTabTest.save;
import static com.norteren.searchimage.ui.SearchTabTest.startMain;
import static com.norteren.searchimage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.bean.SearchHistory;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.stub.ImageServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Search results in tab 2 (ActivityMain.showFragment(20, key)) against the image server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

	ActivityMain main;
	SearchResultFragment results;

	@Before
	public void setUp() throws Exception {
		ImageServer.start();
		TestSupport.useWifi();
		// A static list that outlives a test; result sessions end up in it, as the
		// Category.findByName check below shows, so it is emptied first.
		AppConfig.categories.clear();
		SearchTabTest.prefs().edit().putBoolean("show_prompt_main", false).putBoolean("show_prompt_move", false).commit();
		main = startMain();
		main.findViewById(R.id.rb_3).performClick();
		waitFor(() -> main.beautyFragment.isResumed());
		// The fragment object exists before it is shown; each showFragment(20, ...) call here
		// resumes this same instance, which is why the waits can read results.
		results = main.searchResultFragment;
	}

	/** Lets replies still on their way (suggestions) arrive. */
	static void settle() {
		// Alternates idling the main looper with a real 20 ms sleep, 25 times (about half a
		// second), so replies from background threads get posted and then run.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			pause(20);
		}
	}

	/**
	 * All four conditions are needed because the fragment can be resumed while still holding an
	 * older session or one that is still filling: resumed, a session present, named key, and
	 * exactly count items.
	 */
	void show(String key, int count) {
		main.showFragment(20, key);
		waitFor(() -> results.isResumed() && results.session != null && key.equals(results.session.getName())
				&& results.session.getItems().size() == count);
	}

	@Test
	public void aKeyShowsItsResultsLoadsMoreOpensTheViewerAndReturnsToTheBeautyList() {
		show("re", 30);
		assertEquals("re", results.titleView.getText().toString());
		assertEquals("Red sunset", ((ImageRecord) results.session.getItems().get(0)).getTitle());
		// Page 2 for "re" adds one record, giving 31, and the search view's page becomes 2.
		results.cascadeListener.onLoadMore();
		waitFor(() -> results.session.getItems().size() == 31);
		assertEquals(2, results.searchView.getPage());

		ImageRecord tapped = (ImageRecord) results.session.getItems().get(30);
		// Selecting a record opens ActivityImage with source 9, the key and the current page 2.
		results.cascadeListener.onItemSelected(tapped);
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActivityImage.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(9, opened.intent.getIntExtra(Constants.EXTRA_SOURCE, -1));
		assertEquals("re", opened.intent.getStringExtra(Constants.EXTRA_KEY));
		assertEquals(2, opened.intent.getIntExtra(Constants.EXTRA_PAGE, -1));

		// The camera button leads back to the beauty fragment, with fragmentId 2 as after tab
		// three was clicked.
		results.cameraButton.performClick();
		waitFor(() -> main.beautyFragment.isResumed());
		assertEquals(2, main.fragmentId);

		// Expecting 31 rather than 30 shows that the session loaded earlier, page 2 included, is
		// reused and not fetched again.
		show("re", 31); // 从内存恢复
		// Back from the results lands on the same beauty fragment as the button did.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> main.beautyFragment.isResumed());
		assertEquals(2, main.fragmentId);
	}

	@Test
	public void withTheServerDownRetrySearchesAgainAndPullDownRefreshes() {
		String api = Constants.SEARCH_API_URL;
		// Points the search URL at a local port where the request fails, keeping the %query%,
		// %page% and %pageSize% placeholders; it is restored once the error view shows, so the
		// retry reaches the server.
		Constants.SEARCH_API_URL = "http://127.0.0.1:1/sojson?q=%query%&pn=%page%&rn=%pageSize%";
		main.showFragment(20, "sea");
		waitFor(() -> results.isResumed() && results.errorView.getVisibility() == View.VISIBLE);
		Constants.SEARCH_API_URL = api;
		assertEquals(View.VISIBLE, results.retryButton.getVisibility());
		assertEquals(main.getString(R.string.search_error_network), results.errorText.getText().toString());

		results.retryButton.performClick();
		// The retry repeats "sea" against the restored URL, loads 15 items and hides the error
		// view.
		waitFor(() -> results.session != null && results.session.getItems().size() == 15);
		assertEquals(View.GONE, results.errorView.getVisibility());

		Object before = results.session.getItems().get(0);
		// A refresh reloads page 1; a different first object proves the list was replaced and not
		// kept.
		results.cascadeListener.onRefresh();
		waitFor(() -> results.session.getItems().size() == 15 && results.session.getItems().get(0) != before);
	}

	@Test
	public void theResultsSearchBoxListsHistoryAndSuggestionsAndEnterSearchesTheTypedWord() {
		// Saved before the results open, so typing "sea" has a matching history entry.
		save("sea birds");
		show("re", 30);
		TextView box = (TextView) results.searchView.findViewById(R.id.search_edit);
		ListView list = (ListView) results.searchView.findViewById(R.id.search_listView_suggestions);
		settle();
		assertEquals(View.GONE, list.getVisibility()); // 搜索后不再弹出建议
		// The history match is listed as soon as the text changes, while suggestions come from the
		// server later, hence the wait for more than two rows.
		box.setText("sea");
		assertEquals("sea birds", ((SearchHistory) list.getAdapter().getItem(0)).getKeyword());
		waitFor(() -> list.getAdapter().getCount() > 2); // 历史、建议和页脚
		// Row 1 is the first suggestion, of type TYPE_HINT, following the history row.
		assertEquals(SearchHistory.TYPE_HINT, ((SearchHistory) list.getAdapter().getItem(1)).getType());
		assertEquals(View.VISIBLE, list.getVisibility());

		// Enter replaces the session with one named "sea", saves the word to history and registers
		// the session under that name.
		enter(box);
		waitFor(() -> "sea".equals(results.session.getName()) && results.session.getItems().size() == 15);
		assertTrue(keywords(SearchHistory.loadAll()).contains("sea"));
		assertSame(results.session, com.norteren.searchimage.bean.Category.findByName("sea"));
		settle();
		assertEquals(View.GONE, list.getVisibility());
	}

	/** A word searched from the results' box becomes their keyword: the no-result tip names it and a pull-down searches it. */
	@Test
	public void aWordSearchedFromTheResultsBoxIsTheTipsAndThePullDownsKeyword() {
		show("re", 30);
		TextView box = (TextView) results.searchView.findViewById(R.id.search_edit);
		// "zebra" finds nothing, so the error view's tip names the new keyword and not "re".
		box.setText("zebra");
		enter(box);
		waitFor(() -> results.errorView.getVisibility() == View.VISIBLE);
		assertTrue(results.errorText.getText().toString().contains("zebra"));

		box.setText("sea");
		enter(box);
		waitFor(() -> "sea".equals(results.session.getName()) && results.session.getItems().size() == 15);
		Object before = results.session.getItems().get(0);
		// The refresh must query "sea", the word searched last from the box, not the key the
		// fragment was opened with.
		results.cascadeListener.onRefresh();
		waitFor(() -> results.session.getItems().size() > 0 && results.session.getItems().get(0) != before);
		assertEquals("sea", results.session.getName());
	}

	@Test
	public void theResultsVoiceButtonSearchesThePickedPhrase() {
		show("re", 30);
		View voice = results.searchView.findViewById(R.id.search_btn_voice);
		voice.performClick(); // 先清空输入
		// The second click starts speech recognition with startActivityForResult, which the shadow
		// records.
		voice.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		// Delivers two recognized phrases; the fragment lists them in a dialog, and picking item 0
		// searches "city".
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("city", "see"))));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "city".equals(results.session.getName()) && results.session.getItems().size() == 15);
	}
}
