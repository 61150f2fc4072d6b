/*
 * Runs the image search screen: a search box, a slide-to-delete list of saved history, a cascade
 * view of results and a tip view for empty or error states. Small listener classes hold the
 * fragment and read and write its package-private fields, so searching, loadState, keyword,
 * currentPage and currentRecord are shared state. Typing feeds refreshSuggestions, which filters
 * history by prefix and starts a SuggestTask. searchKeyword and searchPage either restore a stored
 * Category or start a SearchTask. Keyboard changes arrive through handler, and most methods switch
 * the three areas together, with the bg_title2 background only while results show.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.SearchHistoryAdapter;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.bean.SearchHistory;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.CascadeCallback;
import com.norteren.searchimage.widget.CascadeView;
import com.norteren.searchimage.widget.ListViewSlideToDelete;
import com.norteren.searchimage.widget.SlideActionListener;
import com.norteren.searchimage.widget.ViewRoot;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchFragment extends BaseFragment {
	
    private final String tag = "FragmentSearch";
    private final int modeNormal = 0;
    private final int modeSearch = 1;
    private View rootView;
    View searchBackground;
    EditText searchEdit;
    ActivityMain activity;
    TextView searchButton;
    ListViewSlideToDelete listView;
    ImageView backButton;
    TextView emptyAction;
    View cascadeAnchor;
    CascadeView cascadeView;
    private ViewRoot slideRoot;
    /**
     * Bottom margin given to the list while the keyboard is hidden; 0 means not yet measured, and
     * CascadeLayoutRunnable fills it in.
     */
    int tabBarHeight;
    /**
     * The list's own layout params; SearchHandler changes bottomMargin on this object and sets it
     * back on the list.
     */
    LinearLayout.LayoutParams listLayoutParams;
    SearchHistoryAdapter adapter;
    /**
     * Backing list of the history adapter, holding saved entries whose keyword starts with the
     * last prefix given to refreshSuggestions; it is cleared and refilled in place so the adapter
     * keeps seeing it.
     */
    ArrayList historyList;
    /**
     * Filled by parseSuggestions with TYPE_HINT entries and cleared at each refreshSuggestions
     * while suggestions are enabled.
     */
    ArrayList suggestionList;
    /**
     * Recognizer phrases; SpeechResultClickListener indexes it by the dialog position.
     */
    ArrayList speechResults;
    /**
     * Clear-history footer, inflated once. Every place that sets adapter to null also removes it,
     * because refreshSuggestions adds it again when it builds a new adapter over non-empty
     * history.
     */
    View footerView;
    SearchTask searchTask;
    SuggestTask suggestionTask;
    View emptyView;
    ImageView clearIcon;
    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView emptySubtitle;
    private TextView emptyLinks;
    String keyword = "";
    /**
     * Category currently shown in the cascade view; onPause stores its scroll offset in it.
     */
    Category currentRecord;
    boolean resumed;
    /**
     * 0 means more pages may be loaded; any other value makes searchPage skip the request and show
     * the last-page toast. It is copied from a stored Category or from EXTRA_HAS_MORE.
     */
    int loadState = 0;
    /**
     * Taken from the stored Category's id; onActivityResult multiplies it by 30 to find where new
     * items start.
     */
    int currentPage;
    /**
     * True while results are being searched or shown; refreshSuggestions then keeps the history
     * list hidden and updateListVisibility does nothing. searchPage and CascadeLayoutRunnable set
     * it; handler message 0 and onDestroy clear it.
     */
    boolean searching;
    /**
     * Set after searchInput starts a forced search; cleared in onPause and when searchPage finds
     * no more pages.
     */
    boolean searchPending;
    // ///////////////////////////////////////////////////
    // ////////Event listeners///////////////////
    // ///////////////////////////////////////////////////
    Handler handler = new SearchHandler(this);
    View.OnTouchListener touchListener = new ConsumeTouchListener(this);
    View.OnClickListener clickListener = new SearchClickListener(this);
    CascadeCallback cascadeListener = new SearchCascadeListener(this);
    TextWatcher textWatcher = new SearchTextWatcher(this);
    SlideActionListener suggestionItemListener = new SuggestionItemListener(this);
    TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    // ///////////////////////////////////////////////////////
    // /////// Override methods /////////////////////
	// ///////////////////////////////////////////////////////

	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast means the fragment must be attached to an ActivityMain; any other activity
		// throws ClassCastException here.
		activity = (ActivityMain) getActivity();
	}

	public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		rootView = paramLayoutInflater.inflate(R.layout.fragment_search, null);

		// Initialize the views
		emptyView = rootView.findViewById(R.id.tip_view);
		emptyIcon = (ImageView) rootView.findViewById(R.id.tip_imageview);
		emptyTitle = (TextView) rootView.findViewById(R.id.tip_textview_1);
		emptySubtitle = (TextView) rootView.findViewById(R.id.tip_textview_2);
		emptyLinks = (TextView) rootView.findViewById(R.id.tip_textview_3);
		emptyAction = (TextView) rootView.findViewById(R.id.tip_button);
		emptyAction.setOnClickListener(clickListener);
		searchBackground = rootView.findViewById(R.id.background);
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnEditorActionListener(editorActionListener);
		backButton = (ImageView) rootView.findViewById(R.id.search_btn_back);
		backButton.setOnClickListener(clickListener);
		clearIcon = (ImageView) rootView.findViewById(R.id.search_btn_voice);
		clearIcon.setOnClickListener(clickListener);
		searchButton = (TextView) rootView.findViewById(R.id.search_btn_search);
		searchButton.setOnClickListener(clickListener);
		listView = (ListViewSlideToDelete) rootView.findViewById(R.id.search_listView_suggestions);
		listView.setOnItemDeleteListener(suggestionItemListener);
		listLayoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
		footerView = LayoutInflater.from(activity).inflate(R.layout.widget_search_footer, null);
		TextView footerButton = (TextView) footerView.findViewById(R.id.footer_textview);
		footerButton.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    	footerButton.setBackgroundResource(R.drawable.bg_listview_searchsuggestion);
    	footerButton.setGravity(Gravity.CENTER);
		footerButton.setOnClickListener(new ClearHistoryClickListener(this));
		historyList = new ArrayList();
		suggestionList = new ArrayList();
		speechResults = new ArrayList();
		cascadeAnchor = rootView.findViewById(R.id.cascade_parent);
		// Initialize the cascade view
		cascadeView = (CascadeView) rootView.findViewById(R.id.cascade_view);
		// The rest of the cascade setup is queued on the view so it runs after onCreateView
		// returns, when the tab bar can report a height; until then the cascade view stays hidden.
		cascadeAnchor.post(new CascadeLayoutRunnable(this));
		cascadeView.setListener(cascadeListener);
		cascadeView.setVisibility(View.GONE);
		searchBackground.setBackgroundDrawable(null);
		slideRoot = (ViewRoot) rootView.findViewById(R.id.search_root);
		slideRoot.setKeyboardListener(new KeyboardStateListener(this));

		return rootView;
	}

	public final void onStart() {
		super.onStart();
		if (cascadeView != null)
			cascadeView.clearPending();

	}

	public final void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		resumed = true;
	}

	public final void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());

		// Saving the scroll offset lets searchPage, goBack and CascadeLayoutRunnable scroll back
		// to it when this category is shown again.
		if (currentRecord != null) {
			currentRecord.setPosition(cascadeView.getScrollY());
		}
		searchPending = false;
		if (cascadeView != null) {
			cascadeView.finishRefresh();
		}

	}

	public final void onStop() {
		super.onStop();
	}

	public final void onDestroy() {
		super.onDestroy();
		searching = false;
		adapter = null;
		Bundle args = new Bundle();
		// Passes the current box text to the activity under EXTRA_KEY, the key
		// CascadeLayoutRunnable reads from the fragment's arguments.
		args.putString(Constants.EXTRA_KEY, searchEdit.getText().toString());
		activity.setArgs(args, 3);
		if (cascadeView != null) {
			cascadeView.clearBitmaps();
			cascadeView.reset();
		}
	}

	// Starts voice input when the edit box is empty, otherwise clears it
	final void voiceInputOrClear() {
		// Request code 100 is the one onActivityResult treats as speech results. If starting
		// fails, for example when no activity handles speech recognition, the speechNotSupport
		// toast is shown instead.
		if (searchEdit.getText().toString().equals("")) {
			listView.setVisibility(View.GONE);
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, BaseApplication.getContext().getResources().getString(R.string.search_voice_title));
			try {
				startActivityForResult(intent, 100);
			} catch (Exception e) {
				UiHelper.showToast(R.string.search_voice_speechNotSupport);
			}
		} else {
			// The adapter and footer are dropped before the text is cleared; passing false to
			// updateListVisibility skips the results branch, so history or the -4 tip shows unless
			// a search is running.
			adapter = null;
			listView.removeFooterView(footerView);
			searchEdit.setText("");
			updateListVisibility(false);
		}
	}

	// 隐藏软键盘
	static void hideKeyboard(SearchFragment fragment) {
		InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Does nothing for empty text; otherwise forces a fresh request, since true skips the
	 * stored-category lookup in searchPage.
	 */
	final void searchInput() {
		String text = searchEdit.getText().toString();
		if (!text.equals("")) {
			searchKeyword(text, true);
			searchPending = true;
		}
	}

	// Goes back to the previous non-empty search record
	final void goBack() {
		// Each step removes the second-to-last entry of AppConfig.categories and skips entries
		// that are null or have no items. Example: [A, B, C] with B empty removes B, then A,
		// leaving [C] with A as currentRecord, restored if it has items. The loop stops with one
		// entry left.
		if (AppConfig.categories.size() > 1) {
			currentRecord = AppConfig.categories.remove(AppConfig.categories.size() - 2);
			while ((currentRecord == null || currentRecord.getItems().size() == 0) && AppConfig.categories.size() > 1) {
				currentRecord = AppConfig.categories.remove(AppConfig.categories.size() - 2);
			}
			if (currentRecord != null && currentRecord.getItems().size() > 0) {
				searchEdit.setText(currentRecord.getName());
				cascadeView.setItems(currentRecord.getItems(), true);
				cascadeView.finishRefresh();
				currentPage = currentRecord.getId();
				loadState = currentRecord.getLoadState();
				int position = currentRecord.getPosition();
				cascadeView.scrollTo(0, position);
			}
			if (AppConfig.categories.size() <= 1) {
				// Once at most one entry remains, the back button slides left by its own width
				// over 500 ms.
				TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
						Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
				animation.setDuration(500L);
				animation.setAnimationListener(new BackButtonAnimationListener(this));
				backButton.startAnimation(animation);
			}
		}
	}

	final void refreshSuggestions(String keyword) {
		// A non-empty keyword hides the tip and the results; an empty one leaves them and matches
		// every saved entry in the prefix filter below.
		if (!TextUtils.isEmpty(keyword)) {
			emptyView.setVisibility(View.GONE);
			cascadeView.setVisibility(View.GONE);
			searchBackground.setBackgroundDrawable(null);
		}
		historyList.clear();
		listView.setVisibility(View.GONE);
		// Both switches live in the Search_Image preferences and default to true when unset.
		boolean showHistory = BaseApplication.getContext().getSharedPreferences("Search_Image", Context.MODE_PRIVATE).getBoolean("show_history", true);
		if (showHistory) {
			ArrayList<SearchHistory> array = SearchHistory.loadAll();
			for (int i = 0; i < array.size(); i++) {
				// Prefix match, case-sensitive: "ca" keeps "cat" and "car" but not "Cat".
				if (array.get(i).getKeyword().startsWith(keyword))
					historyList.add(array.get(i));
			}
		}
		if ((historyList.size() > 0) && (!searching)) {
			listView.setVisibility(View.VISIBLE);
			searchBackground.setBackgroundDrawable(null);
		}
		listView.setItemCount(historyList.size());

		// A new adapter gets the footer only when there is history; an existing one just refreshes
		// because it already wraps historyList.
		if (adapter == null) {
			adapter = new SearchHistoryAdapter(historyList);
			if (historyList.size() != 0)
				listView.addFooterView(footerView);
			else if (searchEdit.getText().toString().equals(""))
				listView.setVisibility(View.GONE);

			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		boolean enable = BaseApplication.getContext().getSharedPreferences("Search_Image", Context.MODE_PRIVATE).getBoolean("show_suggestion", true);
		if (enable) {
			suggestionList.clear();

			if (!TextUtils.isEmpty(keyword)) {
				// An unfinished SuggestTask is cancelled before one is started for this keyword.
				// The suggestion list was cleared above even when no task is started.
				if ((this.suggestionTask != null) && (this.suggestionTask.getStatus() != AsyncTask.Status.FINISHED))
					this.suggestionTask.cancel(true);

				this.suggestionTask = new SuggestTask(this);
				suggestionTask.execute(new String[] { keyword });
			}
		}
	}

	/**
	 * Hides the list and results and shows the tip view, filled by status: -3, -1 and -4 each set
	 * their own icon, texts and action button; any other value shows the tip view with its
	 * previous content.
	 */
	void showStatus(int status) {
		listView.setVisibility(View.GONE);
		cascadeView.setVisibility(View.GONE);
		searchBackground.setBackgroundDrawable(null);
		emptyView.setVisibility(View.VISIBLE);
		if (status == -3) {
			emptyIcon.setImageResource(R.drawable.tip_no_results);
			emptyAction.setVisibility(View.GONE);
			String text = searchEdit.getText().toString();
			// Text over 11 characters is cut: "abcdefghijklmnop" becomes "abcdefghijk..." before
			// it is put, in red, into the tip.
			if (text.length() > 11)
				text = text.substring(0, 11) + "...";
			text = getString(R.string.search_no_result_tip_1, "<font color=\"#FF0000\">" + text + "</font>");
			emptyTitle.setText(Html.fromHtml(text));
			emptyTitle.setGravity(Gravity.LEFT);
			emptySubtitle.setVisibility(View.VISIBLE);
			emptySubtitle.setText(R.string.search_error_advice);
			emptySubtitle.setGravity(Gravity.LEFT);
			String links = getString(R.string.search_error_advice_item_1) + "<br/>" + getString(R.string.search_error_advice_item_2) + "<br/>"
					+ getString(R.string.search_error_advice_item_3, "<a href='http://www.imagesearch.example'>" + getString(R.string.search_error_advice_item_3_1) + "</a>");
			emptyLinks.setText(Html.fromHtml(links));
			emptyLinks.setVisibility(View.VISIBLE);
			emptyLinks.setGravity(Gravity.LEFT);
			emptyLinks.setMovementMethod(LinkMovementMethod.getInstance());
			// Html.fromHtml turns the anchor into a URLSpan; the builder drops all spans and puts
			// an AdviceSpan over each link's range, so the text keeps the link ranges but each now
			// carries an AdviceSpan instead of the URLSpan.
			CharSequence charSequence = emptyLinks.getText();
			if (charSequence instanceof Spannable) {
	            int end = charSequence.length();
	            Spannable spanText = (Spannable) charSequence;
	            URLSpan[] urlspan = spanText.getSpans(0, end, URLSpan.class);
	            SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
	            builder.clearSpans();
	            for (int i = 0; i < urlspan.length; i++) {
	                URLSpan span = urlspan[i];
	                int start = spanText.getSpanStart(span);
	                int endIndex = spanText.getSpanEnd(span);
	                builder.setSpan(new AdviceSpan(this), start, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	            }
	            emptyLinks.setText(builder);
	        }
		} else if (status == -1) {
			emptyIcon.setImageResource(R.drawable.tip_no_net);
			emptyAction.setVisibility(View.VISIBLE);
			emptyTitle.setGravity(Gravity.CENTER);
			emptyTitle.setText(R.string.search_error_network);
			emptySubtitle.setVisibility(View.GONE);
			emptyLinks.setVisibility(View.GONE);
		} else if (status == -4) {
			emptyIcon.setImageResource(R.drawable.tip_no_results);
			emptyAction.setVisibility(View.GONE);
			emptyLinks.setVisibility(View.GONE);
			emptyTitle.setText(R.string.search_suggestion_tip_1);
			emptyTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			emptySubtitle.setText(R.string.search_suggestion_tip_2);
			emptySubtitle.setVisibility(View.VISIBLE);
			emptySubtitle.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	/**
	 * Does nothing while searching. With results present and the keyboard hidden, the results
	 * show; otherwise an empty history shows the -4 tip and any history shows the list.
	 */
	void updateListVisibility(boolean keyboardHidden) {
		if (!searching) {
			if ((!cascadeView.isEmpty()) && (keyboardHidden)) {
				cascadeView.setVisibility(View.VISIBLE);
				searchBackground.setBackgroundResource(R.drawable.bg_title2);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
			} else if (historyList.size() == 0) {
				cascadeView.setVisibility(View.GONE);
				searchBackground.setBackgroundDrawable(null);
				listView.setVisibility(View.GONE);
				showStatus(-4);
			} else {
				cascadeView.setVisibility(View.GONE);
				searchBackground.setBackgroundDrawable(null);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	// ///////////////////////////////////////////////////////
	// /////// Public Methods /////////////////////
	// ///////////////////////////////////////////////////////
	public final void searchKeyword(String keyword, boolean isForceUpdate) {
		// Resetting loadState to 0 lets searchPage start a request even if the previous keyword
		// had reached its last page.
		this.keyword = keyword;

		searchEdit.setText(this.keyword);
		searchEdit.setSelection(this.keyword.length());
		loadState = 0;
		searchPage(1, isForceUpdate);
	}

	/**
	 * Page 1 without force first looks up a stored Category by the edit text, not by keyword, and
	 * restores its page, load state and scroll. Otherwise a task runs only while loadState is 0.
	 */
	public final void searchPage(int page, boolean isForceUpdate) {

		searching = true;
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		cascadeView.setVisibility(View.VISIBLE);
		searchBackground.setBackgroundResource(R.drawable.bg_title2);
		if ((page == 1) && (!isForceUpdate)) {
			Log.d(tag, "Search page = 1");
			Category localCategory = Category.findByName(searchEdit.getText().toString());
			if ((localCategory != null) && (localCategory.getItems().size() != 0)) {
				Log.d(tag, "Search has result-->key = " + keyword + " , page = " + page);
				// set current page as the recorded page
				currentPage = localCategory.getId();
				loadState = localCategory.getLoadState();
				listView.setVisibility(View.GONE);
				UiHelper.dismissProgressDialog();
				// empty view hidden
				emptyView.setVisibility(View.GONE);
				cascadeView.setVisibility(View.VISIBLE);
				searchBackground.setBackgroundResource(R.drawable.bg_title2);
				currentRecord = localCategory;
				cascadeView.setItems(currentRecord.getItems(), true);
				cascadeView.scrollTo(0, currentRecord.getPosition());
				cascadeView.finishRefresh();
				return;
			}
		}
		if (loadState == 0) {
			// An earlier search that has not finished is cancelled before the new one starts.
			if ((searchTask != null) && (searchTask.getStatus() != AsyncTask.Status.FINISHED))
				searchTask.cancel(true);
			Log.i(tag, "Search: key = " + keyword + ",page = " + page);
			searchTask = new SearchTask(this, page);
			searchTask.execute(new Integer[0]);

		} else {
			// With loadState not 0 no request is made; finishing the refresh stops the cascade
			// view from waiting for more items.
			if (searchPending)
				searchPending = false;
			UiHelper.dismissProgressDialog();
			emptyView.setVisibility(View.GONE);
			UiHelper.showToast(R.string.loading_already_the_last_page);
			cascadeView.finishRefresh();
		}
	}

	/**
	 * Expects a JSON object with an "arrResults" array; entries whose parseJson returns false are
	 * skipped, so 3 entries with one rejected give a list of 2. Any JSONException returns null
	 * instead of a partial list, so callers must tell null from empty.
	 */
	static ArrayList parseSearchResults(String data) {
		try {
			ArrayList list = new ArrayList();
			JSONObject json = new JSONObject(data);
			JSONArray array = json.getJSONArray("arrResults");
			for (int i = 0; i < array.length(); i++) {
				ImageRecord item = new ImageRecord();
				if (item.parseJson(array.getJSONObject(i))) {

					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Expects a JSON array of objects with a "value" string and appends each as a TYPE_HINT entry
	 * without clearing suggestionList. Returns 0 on success and -1 for null or malformed input;
	 * entries added before a failing element stay in the list.
	 */
	final int parseSuggestions(String result) {
		if (result != null) {
			Log.d(tag, "ListSuggestion Result = " + result);
			try {
				JSONArray jSONArray = new JSONArray(result);
				for (int i = 0; i < jSONArray.length(); i++) {
					JSONObject localJSONObject = jSONArray.getJSONObject(i);
					SearchHistory localSearchHistory = new SearchHistory();
					localSearchHistory.setType(SearchHistory.TYPE_HINT);
					localSearchHistory.setKeyword(localJSONObject.getString("value"));
					suggestionList.add(localSearchHistory);
				}
				return 0;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 3 with a stored category for the box text, new items are appended only
		// when its page count differs from currentPage; EXTRA_HAS_MORE becomes both loadState and
		// the cascade view's refresh state.
		if ((requestCode == 3) && (resultCode == Activity.RESULT_OK)) {
			if (data.getExtras() != null) {
				Category localCategory = Category.findByName(searchEdit.getText().toString());
				if (localCategory != null) {
					ArrayList imagelist = localCategory.getItems();
					// Results come in pages of 30. Example: 95 stored items give page = 3. If
					// currentPage is 2, items 60 to 94 are appended.
					int page = imagelist.size() / 30;
					if (this.currentPage != page) {
						loadState = data.getExtras().getInt(Constants.EXTRA_HAS_MORE);
						cascadeView.setRefreshState(data.getExtras().getInt(Constants.EXTRA_HAS_MORE));
						int from = currentPage * 30;
						int to = imagelist.size();
						if ((from >= 0) && (from < to)) {
							cascadeView.setItems(imagelist.subList(from, to), false);
						}
					}
				}
			}
		} else if ((requestCode == 100) && (resultCode == Activity.RESULT_OK)) {
			// The recognizer's phrases become dialog items in list order, which
			// SpeechResultClickListener relies on.
			speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			String items[] = new String[speechResults.size()];
			builder.setItems((CharSequence[]) speechResults.toArray(items), new SpeechResultClickListener(this));
			builder.show();
		}
	}
}
