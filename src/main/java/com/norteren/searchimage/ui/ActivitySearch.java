/*
 * Runs an image search screen where the user types or speaks a keyword, sees matching entries from
 * the local search history plus remote suggestions in a slide-to-delete list, and submits a search
 * whose images appear in a cascade view. Submitting goes through search or submitSearch, then
 * saveHistory, then loadPage, which either shows a cached SearchResult or starts a SearchTask;
 * parseImages and parseSuggestions turn JSON replies into images and suggestion entries. The
 * screen switches between three layers: the search bar with its list, the status container, and
 * the result content, and each of showStatus, loadPage and resetSearch hides the others. The
 * shared fields keyword, currentPage, totalResults and searchResult are read and written by the
 * tasks and by onActivityResult, and any running task is cancelled before it is replaced and in
 * onStop.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.HistoryAdapter;
import com.norteren.searchimage.base.BaseApplication;
import com.norteren.searchimage.cache.CacheManager;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.dao.Image;
import com.norteren.searchimage.dao.SearchHistory;
import com.norteren.searchimage.dao.SearchResult;
import com.norteren.searchimage.util.MessageTip;
import com.norteren.searchimage.widget.CascadeListener2;
import com.norteren.searchimage.widget.CascadeView;
import com.norteren.searchimage.widget.ListViewSlideToDelete;
import com.norteren.searchimage.widget.SlideDeleteListener;
import com.norteren.searchimage.widget.ViewProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearch extends Activity {
	private final String TAG = "ActivitySearch";
	View searchBarLayout;
	EditText searchInput;
	View contentLayout;
	private View headerView;
	View emptyLayout;
	private ImageView statusIcon;
	private TextView statusTitle;
	private TextView statusSubtitle;
	private TextView statusDetail;
	TextView retryButton;
	private View resultContainer;
	CascadeView resultView;
	View footerView;
	ImageView clearButton;
	ImageView searchIcon;
	ImageView voiceIcon;
	ImageView backButton;
	private TextView keywordLabel;
	ListViewSlideToDelete suggestList;
	ViewProgressBar progressBar;
	MessageTip messageTip;
	private CacheManager cacheManager;
	/**
	 * Starts empty and is set by search and submitSearch; loadPage copies it into keywordLabel
	 * when page 1 is loaded.
	 */
	String keyword = "";
	/**
	 * Page counter starting at 1; loadPage starts a network request only while this is 1, and it
	 * is also restored from the cache and from the viewer's result.
	 */
	int currentPage = 1;
	int totalResults;
	/**
	 * Candidate phrases from the speech recognizer, offered to the user in a pick-one dialog.
	 */
	ArrayList speechResults;
	SearchResult searchResult;
	// 推荐的结果集
	ArrayList suggestionList;
	// 历史记录的结果集
	ArrayList historyList;
	TextView historyClearButton;
	HistoryAdapter historyAdapter;
	/**
	 * Set to true by searchInputText and cleared again by loadPage and onStop.
	 */
	boolean searching;
	boolean resumed;

	/**
	 * Views are looked up and listeners attached before updateSuggestions("") runs, because that
	 * call reads the list, the input box and the status views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_search);

		progressBar = (ViewProgressBar) this.findViewById(R.id.progress_bar);
		messageTip = new MessageTip(this);

		// init the status container
		emptyLayout = this.findViewById(R.id.status_container);
		// The cast requires the status container's parent to be a RelativeLayout; forcing
		// bottomMargin to 0 lets the container reach the bottom of its parent.
		RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) emptyLayout
				.getLayoutParams();
		if (statusLayoutParams == null) {
			statusLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		}
		statusLayoutParams.bottomMargin = 0;
		emptyLayout.setLayoutParams(statusLayoutParams);
		statusIcon = (ImageView) this.findViewById(R.id.icon);
		statusTitle = (TextView) this.findViewById(R.id.title);
		statusSubtitle = (TextView) this.findViewById(R.id.sub_title);
		statusDetail = (TextView) this.findViewById(R.id.detail);
		retryButton = (TextView) this.findViewById(R.id.retry);

		searchBarLayout = this.findViewById(R.id.search_bar);
		searchInput = (EditText) findViewById(R.id.editSearch);

		contentLayout = this.findViewById(R.id.content_layout);
		headerView = findViewById(R.id.list_header);
		backButton = (ImageView) findViewById(R.id.button_back);
		backButton.setOnClickListener(clickListener);
		keywordLabel = (TextView) findViewById(R.id.keyword_label);
		clearButton = (ImageView) findViewById(R.id.button_clear);
		clearButton.setOnClickListener(clickListener);

		searchIcon = (ImageView) findViewById(R.id.search_button);
		historyClearButton = (TextView) findViewById(R.id.history_clear_button);

		voiceIcon = (ImageView) findViewById(R.id.voice_button);
		// INVISIBLE rather than GONE keeps the icon's space in the search bar when voice search is
		// off.
		if (AppConfig.voiceSearchEnabled) {
			voiceIcon.setImageResource(R.drawable.voice_button_bg_selector);
		} else {
			voiceIcon.setVisibility(View.INVISIBLE);
		}

		// Inflated once with no parent and reused; updateSuggestions attaches it to the suggestion
		// list only when there is history to show.
		this.footerView = LayoutInflater.from(this).inflate(
				R.layout.list_header_footer, null);
		TextView textLabel = (TextView) this.footerView.findViewById(R.id.text);
		textLabel.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		textLabel.setBackgroundResource(R.drawable.list_selector_background);
		textLabel.setGravity(Gravity.CENTER);
		textLabel.setOnClickListener(new MoreResultsClickListener(this));

		historyList = new ArrayList();
		suggestionList = new ArrayList();
		speechResults = new ArrayList();

		resultContainer = findViewById(R.id.result_container);
		resultView = (CascadeView) findViewById(R.id.cascade_view);
		suggestList = (ListViewSlideToDelete) findViewById(R.id.suggest_list);
		// The container and header are given to the cascade view before setup() is called on it.
		resultView.setContainerView(resultContainer);
		resultView.setHeaderView(headerView);
		resultView.setup();
		resultView.setCascadeListener(scrollListener);

		// Set listeners
		retryButton.setOnClickListener(clickListener);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnKeyListener(keyListener);
		searchIcon.setOnClickListener(clickListener);
		voiceIcon.setOnClickListener(clickListener);
		historyClearButton.setOnClickListener(clickListener);
		suggestList.setSlideDeleteListener(slideDeleteListener);

		// One cache is shared with the result view and released in onDestroy.
		cacheManager = new CacheManager();
		resultView.setCacheManager(cacheManager);
		updateSuggestions("");

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		resumed = true;
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Cancelling with true also interrupts a task's worker thread, so neither task keeps running
	 * while the screen is stopped.
	 */
	public void onStop() {
		super.onStop();
		searching = false;
		if (resultView != null) {
			resultView.finishLoading();
		}
		if (suggestTask != null
				&& suggestTask.getStatus() != AsyncTask.Status.FINISHED) {
			suggestTask.cancel(true);
		}
		if (searchTask != null
				&& searchTask.getStatus() != AsyncTask.Status.FINISHED) {
			searchTask.cancel(true);
		}
	}

	/**
	 * The cache is released after the result view drops its views and data, and before the
	 * framework teardown in super.
	 */
	protected void onDestroy() {
		resultView.clearViews();
		resultView.clearData();
		if (cacheManager != null) {
			cacheManager.release();
		}
		super.onDestroy();
	}

	// Update search suggestions,and set search history.
	final void updateSuggestions(String searchString) {
		if (!TextUtils.isEmpty(searchString)) {
			emptyLayout.setVisibility(View.GONE);
		}
		// The old adapter is notified after the clear so the list stops drawing stale rows before
		// the adapter is dropped.
		historyList.clear();
		// If clear the data,clear the adapter;
		if (historyAdapter != null) {
			historyAdapter.notifyDataSetChanged();
			// Set the adapter to null,it will recreate after the data is added
			// into the historyList;
			historyAdapter = null;
		}
		suggestList.setVisibility(View.INVISIBLE);
		// Reads the preferences file "Search_Image" in private mode; both the history and
		// suggestion switches default to true.
		SharedPreferences settings = BaseApplication.getContext()
				.getSharedPreferences("Search_Image", 0);
		if (settings.getBoolean("show_history", true)) {
			ArrayList allList = SearchHistory.loadAll();
			for (int i = 0; i < allList.size(); i++) {
				if (((SearchHistory) allList.get(i)).getKeyword().startsWith(searchString)) {
					historyList.add(allList.get(i));
				}
			}
		}
		if (historyList.size() > 0) {
			suggestList.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(searchString)) {
			// With no history and no text, the suggest prompt replaces the list; showStatus also
			// hides suggestList.
			showStatus(-4);
		}
		suggestList.setItemCount(this.historyList.size());
		// Create and set the historyAdapter
		if (historyAdapter == null) {
			historyAdapter = new HistoryAdapter(this, historyList);
			if (historyList.size() != 0) {
				// Safely add the footerView
				if (suggestList.getFooterViewsCount() == 0) {
					suggestList.addFooterView(footerView);
				}
			} else {
				if (searchInput.getText().toString().equals("")) {
					suggestList.setVisibility(View.INVISIBLE);
				}
			}
			// addFooterView should be called before setAdapter,set the
			// historyAdapter to listView
			suggestList.setAdapter(historyAdapter);
		} else {
			historyAdapter.notifyDataSetChanged();
		}
		settings = BaseApplication.getContext().getSharedPreferences(
				"Search_Image", 0);
		// Suggestions are fetched only for non-empty text, and any unfinished request is cancelled
		// first, so at most one suggestion request started here is running.
		if (settings.getBoolean("show_suggestion", true)) {
			suggestionList.clear();
			// If edit content is empty,do nothing
			if (!TextUtils.isEmpty(searchString)) {
				if (suggestTask != null
						&& suggestTask.getStatus() != AsyncTask.Status.FINISHED) {
					suggestTask.cancel(true);
				}
				suggestTask = new SuggestTask(this);
				suggestTask.execute(searchString);
			}
		}
	}

	/**
	 * Codes: -4 shows the typing prompt, -1 the network error with a retry button, and -3 the
	 * no-result help; any other code only reveals the container with whatever it showed before.
	 */
	final void showStatus(int status) {
		suggestList.setVisibility(View.GONE);
		resultView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		switch (status) {
		case -4: {
			statusIcon.setImageResource(R.drawable.suggest);
			retryButton.setVisibility(View.GONE);
			statusDetail.setVisibility(View.GONE);
			statusTitle.setText(R.string.prompt_suggest_title);
			statusTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			statusSubtitle.setText(R.string.prompt_suggest_subtitle);
			statusSubtitle.setVisibility(View.GONE);
			statusSubtitle.setGravity(Gravity.CENTER_HORIZONTAL);
			break;
		}
		case -1: {
			statusIcon.setImageResource(R.drawable.nointernet);
			retryButton.setVisibility(View.VISIBLE);
			statusTitle.setGravity(Gravity.CENTER);
			statusTitle.setText(R.string.error_network_status);
			statusSubtitle.setVisibility(View.GONE);
			statusDetail.setVisibility(View.GONE);
			break;
		}
		case -3: {
			statusIcon.setImageResource(R.drawable.suggest);
			retryButton.setVisibility(View.GONE);
			String searchWords = searchInput.getText().toString();
			// Long keywords are cut to 11 characters, so "abcdefghijklmnop" becomes
			// "abcdefghijk..." before it is wrapped in a red font tag and rendered by
			// Html.fromHtml.
			if (searchWords.length() > 11) {
				searchWords = searchWords.substring(0, 11) + "...";
			}
			String nullResultTitle = BaseApplication.getContext().getString(
					R.string.error_null_result,
					"<font color=\"#FF0000\">" + searchWords + "</font>");
			statusTitle.setText(Html.fromHtml(nullResultTitle));
			statusTitle.setGravity(Gravity.LEFT);
			statusSubtitle.setVisibility(View.VISIBLE);
			statusSubtitle.setText(R.string.error_null_result_tip);
			statusSubtitle.setGravity(Gravity.LEFT);
			// Three tips are joined with <br/>, and the third embeds an anchor whose label is
			// another string resource.
			String detail = BaseApplication.getContext().getString(
					R.string.error_null_result_tip1)
					+ "<br/>"
					+ BaseApplication.getContext().getString(
							R.string.error_null_result_tip2)
					+ "<br/>"
					+ BaseApplication.getContext().getString(
							R.string.error_null_result_tip3,
							"<a href='http://www.imagesearch.example'>"
									+ BaseApplication.getContext().getString(
											R.string.error_null_result_tip4)
									+ "</a>");
			statusDetail.setText(Html.fromHtml(detail));
			statusDetail.setVisibility(View.VISIBLE);
			statusDetail.setGravity(Gravity.LEFT);
			// LinkMovementMethod is needed for the TextView to pass taps on to the click spans.
			statusDetail.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = statusDetail.getText();
			// Each URLSpan is replaced by a LinkSpanClickListener over the same range; clearSpans
			// removes every copied span first, so only the new listener spans remain over the link
			// text.
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) text;
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				style.clearSpans();// should clear old spans
				for (int i = 0; i < urls.length; i++) {
					LinkSpanClickListener l = new LinkSpanClickListener(this, (byte) 0);
					style.setSpan(l, sp.getSpanStart(urls[i]),
							sp.getSpanEnd(urls[i]),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				statusDetail.setText(style);
			}
			break;
		}
		}
	}

	/**
	 * Returns from results to an empty search bar; setText("") also notifies the registered text
	 * watcher, and requestFocus comes before showSoftBoard so the keyboard targets the input.
	 */
	final void resetSearch() {

		if (searchTask != null
				&& searchTask.getStatus() != AsyncTask.Status.FINISHED) {
			searchTask.cancel(true);
		}

		// Reset the status
		contentLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		searchBarLayout.setVisibility(View.VISIBLE);

		searchInput.setText("");
		searchInput.requestFocus();
		showSoftBoard();
	}

	/**
	 * Echoes the keyword into the box with the cursor at its end, records it in history, and
	 * starts again at page 1; back is passed on so that true skips the cache lookup in loadPage.
	 */
	public final void search(String key, boolean back) {
		this.keyword = key;
		searchInput.setText(keyword);
		searchInput.setSelection(keyword.length());
		currentPage = 1;
		saveHistory(keyword);
		loadPage(currentPage, back);
	}

	static void saveHistory(String key) {
		SearchHistory history = new SearchHistory();
		history.setKeyword(key);
		history.setType(SearchHistory.TYPE_HISTORY);
		SearchHistory.save(history);
	}

	/**
	 * Cancels any pending suggestion request, switches to the result layer and logs an analytics
	 * event with the page, a fixed "60" and the query text.
	 */
	public final void loadPage(int page, boolean back) {

		if (suggestTask != null
				&& suggestTask.getStatus() != AsyncTask.Status.FINISHED) {
			suggestTask.cancel(true);
		}
		emptyLayout.setVisibility(View.GONE);
		searchBarLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		resultView.setVisibility(View.VISIBLE);

		// count search
		HashMap map = new HashMap();
		map.put("pn", "" + page);
		map.put("rn", "60");
		map.put("q", searchInput.getText().toString());
		MobclickAgent.onEvent(this, "InitialSearch", map);

		// Set keyword text.
		if (page == 1) {
			keywordLabel.setText(keyword);
			resultView.clearViews();
			resultView.clearData();
		}
		if (page == 1 && !back) {
			Log.d(TAG, "Search page = 1");
			SearchResult cached = SearchResult.findByKeyword(searchInput.getText().toString());
			// 如果本地有该结果集,直接显示
			if (cached != null && cached.getImages().size() != 0) {
				Log.d(TAG, "Search has result-->key = " + keyword + " , page = "
						+ page);
				totalResults = cached.getTotal();
				currentPage = cached.getPage();
				progressBar.setVisibility(View.GONE);
				searchResult = cached;
				resultView.addImages(searchResult.getImages(), true);
				resultView.scrollTo(0, searchResult.getScrollY());
				resultView.finishLoading();
				return;
			}
		}
		// If load the first page,create the SearchTask.
		if (currentPage == 1) {
			if (searchTask != null
					&& searchTask.getStatus() != AsyncTask.Status.FINISHED) {
				searchTask.cancel(true);
			}
			searchTask = new SearchTask(this, page);
			searchTask.execute();
			Log.i(TAG, "Search: key = " + keyword + ",page = " + page);
		} else {
			if (searching) {
				searching = false;
			}
			progressBar.setVisibility(View.GONE);
			messageTip.show(R.string.no_more_results);
			resultView.finishLoading();
		}
	}

	/**
	 * Returns null for null input; entries that fail Image.fromJson are skipped, so three entries
	 * with one bad one give two images, and a JSON error returns whatever was collected before it.
	 */
	static ArrayList parseImages(String json) {
		if (json == null) {
			return null;
		}
		ArrayList result = new ArrayList();
		JSONObject jo;
		try {
			jo = new JSONObject(json);
			JSONArray array = jo.getJSONArray("arrResults");
			for (int i = 0; i < array.length(); i++) {
				Image image = new Image();
				if (image.fromJson(array.getJSONObject(i))) {
					result.add(image);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns 0 on success and -1 for null or malformed JSON; each element needs a "value" string,
	 * and entries added before an error stay in suggestionList.
	 */
	final int parseSuggestions(String json) {
		if (json == null) {
			return -1;
		}
		Log.d(TAG, "ListSuggestion Result = " + json);
		JSONArray array;
		try {
			array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				SearchHistory history = new SearchHistory();
				history.setType(SearchHistory.TYPE_SUGGESTION);
				history.setKeyword(obj.getString("value"));
				suggestionList.add(history);
			}
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Request 9 brings back more images loaded in the viewer and appends them to the current
	 * result; request 100 carries speech candidates for the user to pick from.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			Bundle b = data.getExtras();
			if (b != null) {
				AppConfig.viewerState = b.getBoolean(Constants.EXTRA_VIEWER_STATE);
				ArrayList list = b
						.getParcelableArrayList(Constants.EXTRA_IMAGE_LIST);
				// Total and page are overwritten only when the viewer returned at least one image.
				if (list != null && list.size() > 0) {
					totalResults = b.getInt(Constants.EXTRA_TOTAL);
					currentPage = b.getInt(Constants.EXTRA_PAGE);
					searchResult.getImages().addAll(list);
					searchResult.setTotal(totalResults);
					searchResult.setPage(currentPage);
					resultView.setPage(currentPage);
					resultView.addImages(list, false);
				}
			}
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setItems(
					(CharSequence[]) speechResults.toArray(new String[speechResults.size()]),
					new SpeechResultDialogListener(this));
			b.show();
		}
	}

	final void showSoftBoard() {
		Log.d(TAG, "showSoftBoard");
		// Uses the application context's input method service; SHOW_IMPLICIT and HIDE_NOT_ALWAYS
		// keep these as soft requests to the keyboard.
		InputMethodManager inputManager = (InputMethodManager) BaseApplication
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
	}

	final void hideSoftBoard() {
		Log.d(TAG, "hideSoftBoard");
		InputMethodManager inputManager = (InputMethodManager) BaseApplication
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// Starts voice input when the box is empty, otherwise clears the input.
	final void onVoiceOrClearClick() {
		if (searchInput.getText().toString().equals("")) {
			suggestList.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
					getResources().getString(R.string.voice_prompt));
			try {
				// If no recognizer activity exists the start throws, and the catch shows a tip
				// instead.
				startActivityForResult(intent, 100);
			} catch (Exception e) {
				messageTip.show(R.string.voice_unavailable);
			}
		} else {
			// Dropping the adapter and footer before clearing the text makes the next suggestion
			// refresh rebuild the list from scratch.
			historyAdapter = null;
			suggestList.removeFooterView(footerView);
			searchInput.setText("");
		}
	}

	// Searches the typed keyword, or goes back to the results when it is empty.
	final void submitSearch() {
		hideSoftBoard();
		keyword = searchInput.getText().toString();
		// An empty box with no results closes the screen; with results it just reveals them again.
		if (TextUtils.isEmpty(keyword)) {
			if (resultView.isEmpty()) {
				finish();
			} else {
				searchBarLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
		} else {
			// Passes back as false so a cached result for this keyword is tried before the
			// network.
			saveHistory(keyword);
			currentPage = 1;
			loadPage(1, false);
		}
	}

	/**
	 * Empty text does nothing; otherwise back is true, so loadPage skips the cache and issues a
	 * fresh request.
	 */
	final void searchInputText() {
		String text = searchInput.getText().toString();
		if (!text.equals("")) {
			searching = true;
			search(text, true);
		}
	}

	/**
	 * These listener objects are created during construction, before onCreate runs, and onCreate
	 * attaches them to the views.
	 */
	private SearchTask searchTask;
	private SuggestTask suggestTask;
	View.OnClickListener clickListener = new ClickListenerImpl(this);
	CascadeListener2 scrollListener = new ScrollListenerImpl(this);
	TextWatcher textWatcher = new SearchTextWatcher(this);
	SlideDeleteListener slideDeleteListener = new SlideDeleteHandler(this);
	View.OnKeyListener keyListener = new SearchKeyListener(this);

	/**
	 * Back from the result layer returns to the search bar instead of closing; isShown also
	 * requires every ancestor to be visible, and other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (contentLayout.isShown()) {
				resetSearch();
			} else {
				finish();
			}
			handled = true;
		}
		return handled ? handled : super.onKeyDown(keyCode, event);
	}
}
