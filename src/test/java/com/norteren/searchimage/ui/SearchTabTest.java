/*
 * Tests SearchFragment, the fourth tab of ActivityMain, against the local ImageServer, and holds
 * static helpers that SearchResultsTest reuses: prefs, pause, startMain, save, keywords and enter.
 * Tests save history entries first when they need them, then openSearchTab starts the activity,
 * clicks rb_4 and keeps the fragment in search. Typing into searchEdit refills historyList at once
 * from stored history, and server suggestions are added later. Enter starts a searchTask whose
 * result lands in currentRecord and shows cascadeView. The "show_history" and "show_suggestion"
 * preferences switch those two sources on and off.
 */
package com.norteren.searchimage.ui;

import static com.norteren.searchimage.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.TestSupport;
import com.norteren.searchimage.bean.SearchHistory;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.stub.ImageServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The search tab (tab 3 of ActivityMain) against the image server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest {

	ActivityMain main;
	SearchFragment search;

	@Before
	public void setUp() throws Exception {
		ImageServer.start();
		TestSupport.useWifi();
		// Static and shared across tests, so it is emptied before each one.
		AppConfig.categories.clear();
		// The main guide is marked as seen so the tab bar can be used straight after launch.
		prefs().edit().putBoolean("show_prompt_main", false).commit();
	}

	static SharedPreferences prefs() {
		// The app's preferences file, holding the guide flags and the history and suggestion
		// switches.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Search_Image", 0);
	}

	/** A real pause (SystemClock.sleep only moves Robolectric's clock). */
	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interruption fails the test rather than being swallowed, and callers need no
			// throws clause.
			throw new AssertionError(e);
		}
	}

	static ActivityMain startMain() {
		// setup() runs the activity up to resumed and visible; the wait then covers searchFragment
		// being created.
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		waitFor(() -> main.searchFragment != null);
		return main;
	}

	static void save(String... keywords) {
		// Saves in order with a real 2 ms gap, so each entry gets a later time than the one
		// before; loadAll and historyList then list the last saved first, as the tests expect.
		for (String k : keywords) {
			SearchHistory h = new SearchHistory();
			h.setKeyword(k);
			SearchHistory.save(h);
			pause(2); // 按时间排序
		}
	}

	/**
	 * Untyped because loadAll and historyList are used here as raw lists; any element that is not
	 * a SearchHistory fails the cast.
	 */
	static ArrayList<String> keywords(ArrayList list) {
		ArrayList<String> words = new ArrayList<String>();
		for (Object o : list)
			words.add(((SearchHistory) o).getKeyword());
		return words;
	}

	static void enter(TextView edit) {
		// Sends only a key-down Enter, with no key-up, so the edit's key handling has to react to
		// that single event.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	void openSearchTab() {
		main = startMain();
		main.findViewById(R.id.rb_4).performClick();
		waitFor(() -> main.searchFragment.isResumed());
		search = main.searchFragment;
	}

	/** Types the word, presses Enter and waits for the search task that starts. */
	void searchFor(String word) {
		// Keeps the task that was current before, so the wait ends only for a new task started by
		// this Enter and not for an older finished one.
		SearchTask before = search.searchTask;
		search.searchEdit.setText(word);
		enter(search.searchEdit);
		// AsyncTask sets FINISHED after onPostExecute has run, so currentRecord and the views are
		// updated when the wait ends.
		waitFor(() -> search.searchTask != before && search.searchTask.getStatus() == AsyncTask.Status.FINISHED);
	}

	/** One touch gesture on the list, from (x0, y) to (x1, y). */
	static void swipe(View list, float x0, float x1, float y) {
		// When start and end differ, a move to the midpoint goes first; with x0 equal to x1 this
		// is a tap, one move in place and then the up.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		if (x1 != x0)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
	}

	@Test
	public void typingListsHistoryThenSuggestionsEachBehindItsSwitch() {
		// Saved oldest first, so "red city" is newest; typing "red" lists just the two matching
		// entries, newest first.
		save("red sunset", "blue sea", "red city");
		openSearchTab();
		search.searchEdit.setText("red");
		assertEquals(Arrays.asList("red city", "red sunset"), keywords(search.historyList));
		assertEquals(View.VISIBLE, search.listView.getVisibility());
		// Suggestions are added after the two history rows, so index 2 is the first suggestion.
		waitFor(() -> search.historyList.size() > 2);
		SearchHistory first = (SearchHistory) search.historyList.get(2);
		assertEquals("Red sunset", first.getKeyword());
		assertEquals(SearchHistory.TYPE_HINT, first.getType());

		// With history off, typing empties the list at once, and only suggestions fill it later.
		prefs().edit().putBoolean("show_history", false).commit();
		search.searchEdit.setText("blue");
		assertTrue(search.historyList.isEmpty());
		waitFor(() -> search.historyList.size() > 0);
		assertEquals("Blue sunset", keywords(search.historyList).get(0));

		prefs().edit().putBoolean("show_history", true).putBoolean("show_suggestion", false).commit();
		// With suggestions off, the suggestion task is already finished right after typing, and
		// "blue sea" is the only history entry matching "blu".
		search.searchEdit.setText("blu");
		assertEquals(AsyncTask.Status.FINISHED, search.suggestionTask.getStatus());
		assertEquals(Arrays.asList("blue sea"), keywords(search.historyList));
	}

	@Test
	public void enterSearchesSavesTheKeywordLoadsMoreAndOpensTheViewer() {
		openSearchTab();
		searchFor("re");
		// "re" gives 30 items on page 1; the result grid replaces the suggestion list, and the
		// keyword becomes the only history entry.
		assertEquals(30, search.currentRecord.getItems().size());
		assertEquals("Red sunset", ((ImageRecord) search.currentRecord.getItems().get(0)).getTitle());
		assertEquals(View.VISIBLE, search.cascadeView.getVisibility());
		assertEquals(View.GONE, search.listView.getVisibility());
		assertEquals(Arrays.asList("re"), keywords(SearchHistory.loadAll()));

		// Loading more sets currentPage to 2 and appends one item, 31 in all.
		search.cascadeListener.onLoadMore();
		waitFor(() -> search.currentPage == 2 && search.searchTask.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(31, search.currentRecord.getItems().size());

		ImageRecord tapped = (ImageRecord) search.currentRecord.getItems().get(4);
		// The viewer gets source 3, the keyword and the tapped record, compared by its large image
		// URL.
		search.cascadeListener.onItemSelected(tapped);
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ActivityImage.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(3, opened.intent.getIntExtra(Constants.EXTRA_SOURCE, -1));
		assertEquals("re", opened.intent.getStringExtra(Constants.EXTRA_KEY));
		assertEquals(tapped.getLargeUrl(), ((ImageRecord) opened.intent.getSerializableExtra(Constants.EXTRA_IMAGE)).getLargeUrl());
	}

	/** With the keyboard hidden after a search (its button gone), the box spans from the back arrow to the voice icon at the right. */
	@Test
	public void theSearchBarKeepsItsLayoutWhenTheKeyboardHides() {
		openSearchTab();
		searchFor("red sunset");
		// The handler's message 1 is processed by idling the main looper, after which the search
		// button is GONE.
		search.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
		View bar = (View) search.searchEdit.getParent();
		assertEquals(View.GONE, search.searchButton.getVisibility());
		// The clear icon ends at the bar's inner right edge, and the edit fills the whole gap from
		// the back arrow to it, wider than the keyword's text.
		assertEquals(bar.getWidth() - bar.getPaddingRight(), search.clearIcon.getRight());
		assertEquals(search.backButton.getRight(), search.searchEdit.getLeft());
		assertEquals(search.clearIcon.getLeft(), search.searchEdit.getRight());
		assertTrue(search.searchEdit.getWidth() > search.searchEdit.getPaint().measureText("red sunset"));
	}

	@Test
	public void historyRowsSearchFillAndSwipeAwayAndClearAllShowsTheNoHistoryPanel() {
		save("sea", "city", "zebra");
		openSearchTab();
		// More than three children means the three history rows and the footer are laid out.
		waitFor(() -> search.listView.getChildCount() > 3);
		assertEquals(Arrays.asList("zebra", "city", "sea"), keywords(search.historyList));
		// Row 1 is "city"; the fill button's centre is turned into coordinates relative to the
		// list, which dispatchTouchEvent expects.
		View fill = search.listView.getChildAt(1).findViewById(R.id.item_search_suggestion_fill);
		int[] at = new int[2], list = new int[2];
		fill.getLocationOnScreen(at);
		search.listView.getLocationOnScreen(list);
		float y = at[1] - list[1] + fill.getHeight() / 2f;
		// A tap on the fill button copies "city" into the box without searching, so searchTask
		// stays null, while suggestions for "city" are fetched.
		swipe(search.listView, at[0] - list[0] + fill.getWidth() / 2f, at[0] - list[0] + fill.getWidth() / 2f, y);
		assertEquals("city", search.searchEdit.getText().toString());
		assertEquals(null, search.searchTask);
		waitFor(() -> search.suggestionTask.getStatus() == AsyncTask.Status.FINISHED);

		// Emptying the box lists the full history again.
		search.searchEdit.setText("");
		waitFor(() -> search.listView.getChildCount() > 3);
		float row0 = search.listView.getChildAt(0).getHeight() / 2f;
		// A left-to-right swipe across row 0, "zebra", deletes it both from storage and from the
		// shown list.
		swipe(search.listView, 20, search.listView.getWidth() - 20, row0);
		assertEquals(Arrays.asList("city", "sea"), keywords(SearchHistory.loadAll()));
		assertEquals(Arrays.asList("city", "sea"), keywords(search.historyList));

		waitFor(() -> search.listView.getChildCount() > 2);
		// Adds half of row 0's height to row 1's top, the middle of row 1 when rows are of equal
		// height; tapping there searches "sea" and fills the box with it.
		swipe(search.listView, 40, 40, search.listView.getChildAt(1).getTop() + row0);
		waitFor(() -> search.currentRecord != null && search.currentRecord.getItems().size() == 15);
		assertEquals("sea", search.searchEdit.getText().toString());

		search.searchEdit.setText("");
		// The footer text clears all history; with none left, the list is hidden and emptyView
		// shows tip 1.
		search.footerView.findViewById(R.id.footer_textview).performClick();
		assertTrue(SearchHistory.loadAll().isEmpty());
		assertEquals(View.VISIBLE, search.emptyView.getVisibility());
		assertEquals(View.GONE, search.listView.getVisibility());
		assertEquals(main.getString(R.string.search_suggestion_tip_1),
				((TextView) search.emptyView.findViewById(R.id.tip_textview_1)).getText().toString());
	}

	@Test
	public void noResultPanelLinksToAdviceAndNoNetworkPanelRetries() {
		openSearchTab();
		// "zebra" yields no items, so emptyView shows a title with the keyword and a single
		// AdviceSpan that opens ActivityAdvice.
		searchFor("zebra");
		assertEquals(View.VISIBLE, search.emptyView.getVisibility());
		TextView title = (TextView) search.emptyView.findViewById(R.id.tip_textview_1);
		assertTrue(title.getText().toString().contains("zebra"));
		TextView links = (TextView) search.emptyView.findViewById(R.id.tip_textview_3);
		AdviceSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), AdviceSpan.class);
		assertEquals(1, spans.length);
		spans[0].onClick(links);
		assertEquals(ActivityAdvice.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		String api = Constants.SEARCH_API_URL;
		// The same failing local URL as in SearchResultsTest, restored after the search so the
		// retry succeeds.
		Constants.SEARCH_API_URL = "http://127.0.0.1:1/sojson?q=%query%&pn=%page%&rn=%pageSize%";
		searchFor("sea");
		Constants.SEARCH_API_URL = api;
		// A network failure gives a toast as well as the no-network panel with its retry action.
		assertEquals(main.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, search.emptyAction.getVisibility());
		assertEquals(main.getString(R.string.search_error_network),
				((TextView) search.emptyView.findViewById(R.id.tip_textview_1)).getText().toString());
		// The retry repeats "sea" against the working URL, hides emptyView and shows the grid.
		search.emptyAction.performClick();
		waitFor(() -> search.currentRecord != null && search.currentRecord.getItems().size() == 15);
		assertEquals(View.GONE, search.emptyView.getVisibility());
		assertEquals(View.VISIBLE, search.cascadeView.getVisibility());
	}

	@Test
	public void voiceSaysNotSupportedWithoutARecognizerAndSearchesThePickedPhrase() {
		openSearchTab();
		// With checkActivities(true), starting an intent that no activity resolves throws, so the
		// speech request finds no recognizer; clicking clearIcon with the box empty then toasts
		// that voice input is unsupported.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		search.clearIcon.performClick();
		assertEquals(main.getString(R.string.search_voice_speechNotSupport), ShadowToast.getTextOfLatestToast());

		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		search.clearIcon.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("see", "sea")));
		// Picking item 1, "sea", searches it, writes it into the box and saves it to history.
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, heard);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		shadowOf(dialog).clickOnItem(1);
		waitFor(() -> search.currentRecord != null && search.currentRecord.getItems().size() == 15);
		assertEquals("sea", search.searchEdit.getText().toString());
		assertFalse(SearchHistory.loadAll().isEmpty());
	}
}
