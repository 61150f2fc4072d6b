/*
 * Search bar with a history and suggestion list, voice input and paged image search. Typing goes
 * to a SearchTextWatcher, clicks go to a SearchBarClickListener and the keyboard action goes to a
 * SearchEditorActionListener, each built with this view. filterHistory refills the shared
 * historyItems list by prefix and starts a SuggestionTask, and parseSuggestions turns suggestion
 * JSON into hint entries. startSearch saves the keyword to history, resets loadState and calls
 * loadPage, which either replays a cached Category through the listener or runs a
 * SearchResultTask; parseResults turns a results JSON into ImageRecord objects. Voice input uses
 * request code 100, and its result comes back through handleActivityResult, which the host
 * activity must forward.
 */
package com.norteren.searchimage.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.SearchHistoryAdapter;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.bean.SearchHistory;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.ui.BaseApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewSearch extends LinearLayout {

	private Activity activity;
	EditText searchInput;
	TextView cancelButton;
	ImageView voiceButton;
	ListViewSlideToDelete historyList;
	View footerView;

	/**
	 * 历史搜索记录列表
	 */
	SearchHistoryAdapter historyAdapter;
	
	/**
	 * 搜索历史结果列表
	 */
	ArrayList historyItems;
	
	/**
	 * 搜索建议列表
	 */
	ArrayList suggestions;
	
	/**
	 * 语音识别结果列表
	 */
	ArrayList speechResults;
	
	/**
	 * 当前已经加载的页数
	 */
	int pageIndex;
	
	/**
	 * 搜索结果总数
	 */
	private int loadState;

    /**
	 * 当前关键字
	 */
	String key = "";
	
	private SearchResultTask searchTask;
	OnSearchListener searchListener;
	SuggestionTask suggestionTask;
	private final String TAG="ViewSearch"; 
	Context context;

	/**
	 * 按输入内容筛选历史记录，并请求搜索建议
	 * 
	 * @param text
	 */
	void filterHistory(String text) {
		// The adapter holds this same list object, so clearing it, refilling it and notifying
		// updates the rows on screen.
		historyItems.clear();
		if (context.getSharedPreferences("Search_Image", 0).getBoolean("show_history", true)) {
			ArrayList all = SearchHistory.loadAll();
			for (int i = 0; i < all.size(); i++) {
				// Prefix match, so empty text keeps every saved keyword. Example: "ca" keeps "cat"
				// and "car" but not "scar".
				if (((SearchHistory) all.get(i)).getKeyword().startsWith(text)) {
					historyItems.add(all.get(i));
				}
			}
		}
		if (historyItems.size() > 0 && !historyList.isShown()) {
			historyList.setVisibility(View.VISIBLE);
		}
		historyList.setItemCount(historyItems.size());
		// A null adapter means the list was reset by clearInputOrStartVoice or submitInput. A new
		// adapter is then bound, and the footer is added only when there are matches; with no
		// matches, an empty input hides the list.
		if (historyAdapter == null) {
			historyAdapter = new SearchHistoryAdapter(historyItems);
			if (historyItems.size() != 0) {
				historyList.setItemCount(historyItems.size());
				historyList.addFooterView(footerView);
			} else if (searchInput.getText().toString().equals("")) {
				historyList.setVisibility(View.GONE);
			}
			historyList.setAdapter(historyAdapter);
		} else {
			historyAdapter.notifyDataSetChanged();
		}
		if (context.getSharedPreferences("Search_Image", 0).getBoolean("show_suggestion", true)) {
			// Suggestions are cleared even for empty text, but a request is made only for
			// non-empty text, and an earlier request that is still running is cancelled first.
			suggestions.clear();
			if (!text.equals("")) {
				if (suggestionTask != null
						&& suggestionTask.getStatus() != AsyncTask.Status.FINISHED) {
					suggestionTask.cancel(true);
				}
				suggestionTask = new SuggestionTask(this);
				suggestionTask.execute(new String[] { text });
			}
		}
	}

	/**
	 * 输入为空时开始语音识别，否则清空输入
	 */
	void clearInputOrStartVoice() {
		if (searchInput.getText().toString().equals("")) {
			startVoiceInput();
		} else {
			// Dropping the adapter and removing the footer make the next filterHistory rebuild
			// both.
			historyAdapter = null;
			historyList.removeFooterView(footerView);
			searchInput.setText("");
		}
	}

	/**
	 * 隐藏键盘和历史列表，并搜索当前输入
	 */
	void submitInput() {
		hideKeyboard();
		// INVISIBLE keeps the list's space in the layout, unlike the GONE that startSearch uses.
		historyList.setVisibility(View.INVISIBLE);
		historyAdapter = null;
		historyList.removeFooterView(footerView);
		if (suggestionTask != null
				&& suggestionTask.getStatus() != AsyncTask.Status.FINISHED) {
			suggestionTask.cancel(true);
		}
		// An empty input starts no search.
		if (searchInput.getText().toString().equals("")) {
			if (searchListener != null) {
				OnSearchListener listener = searchListener;
			}
		} else {
			startSearch(searchInput.getText().toString(), false);
		}
	}

	/**
	 * 输入不为空时开始搜索，否则开始语音识别
	 */
	void searchOrStartVoice() {
		String text = searchInput.getText().toString();
		if (!text.equals("")) {
			startSearch(text, false);
		} else {
			startVoiceInput();
		}
	}

	public ViewSearch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initViews();
	}

	public ViewSearch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The constructor's context must be an Activity, otherwise this cast throws
		// ClassCastException; the activity launches recognition and hosts the dialog.
		activity = (Activity) context;
		LayoutInflater.from(context).inflate(R.layout.widget_search_layout, this);
		findViewById(R.id.search_bar_container).setBackgroundDrawable(null);

		searchInput = (EditText) findViewById(R.id.search_edit);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnEditorActionListener(editorActionListener);

		voiceButton = (ImageView) findViewById(R.id.search_btn_voice);
		voiceButton.setOnClickListener(clickListener);

		cancelButton = (TextView) findViewById(R.id.search_btn_search);
		cancelButton.setOnClickListener(clickListener);

		historyList = (ListViewSlideToDelete) findViewById(R.id.search_listView_suggestions);

		historyList.setOnItemDeleteListener(deleteListener);
		// Inflated with no parent, so the text view gets explicit layout params below; only
		// filterHistory adds the footer to the list.
		footerView = LayoutInflater.from(context).inflate(
				R.layout.widget_search_footer, null);
		TextView tv = (TextView) footerView.findViewById(R.id.footer_textview);
		tv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		tv.setBackgroundResource(R.drawable.bg_listview_searchsuggestion);
		tv.setGravity(Gravity.CENTER);
		// Clicks on the footer text go to a ClearButtonClickListener.
		tv.setOnClickListener(new ClearButtonClickListener(this));
		historyItems = new ArrayList();
		suggestions = new ArrayList();
		speechResults = new ArrayList();

	}
	
	/**
	 * 取消当前搜索建议
	 */
	public final void cancelSuggestion(){
		if (suggestionTask != null
				&& suggestionTask.getStatus() != AsyncTask.Status.FINISHED) {
			suggestionTask.cancel(true);
		}
	}

	/**
	 * 设置当前加载页数
	 * 
	 * @param page
	 */
	public final void setPage(int page) {
		pageIndex = page;
	}

	/**
	 * 获取当前页数
	 * 
	 * @return
	 */
	public final int getPage() {
		return pageIndex;
	}

	/**
	 * 设置当前的搜索结果总数
	 * 
	 * @param state
	 */
	public final void setLoadState(int state) {
		// Any nonzero value makes the next loadPage call end the search instead of fetching.
		loadState = state;
	}

	/**
	 * 设置搜索关键字
	 * 
	 * @param text
	 */
	public final void setKey(String text) {
		key = text;
	}

	/**
	 * 加载第几页图片结果,page为1且不重新加载时,先查询本地数据
	 * 
	 * @param page
	 * @param reset 是否跳过本地数据
	 */
	public final void loadPage(int page, boolean reset) {

		// For page 1 without reset, a cached category with items restores page and load state and
		// notifies the listener with no request. Without a listener it falls through to the
		// network.
		if (page == 1 && !reset) {
			Log.d(TAG, "Search page = 1");
			Category category = Category.findByName(key);
			// A category that exists but has no items counts as uncached and is fetched.
			if (category != null) {
				if (category.getItems().size() != 0) {
					// 有数据 
					Log.d(TAG, "Search has result-->key = " + key + " , page = " + page);
					// The page index is taken from the category's id.
					pageIndex = category.getId();
					loadState = category.getLoadState();
					if (searchListener != null) {

						searchListener.onLoadCached(key);
						// 直接返回
						return;
					}
				}
			}
		}

		// Only a zero loadState starts a request; any other value ends the search. startSearch
		// resets it to 0, so a new query always fetches.
		if (loadState == 0) {
			// An unfinished earlier task is cancelled before the new one starts.
			if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
				searchTask.cancel(true);
			}
			Log.i(TAG, "Search: key = " + key + ",page = " + page);
			searchTask = new SearchResultTask(this);
			searchTask.execute(page);
		} else {
			if (searchListener != null) {
				Log.i(TAG, "No more SearchResult: key = " + key + ",page = " + page);
				searchListener.onSearchAborted();
			}
		}

	}

	/**
	 * 解析搜索结果
	 * 
	 * @param json
	 */
	static ArrayList parseResults(String json) {
		ArrayList lists = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing "arrResults" key yields an empty list. Entries whose parseJson returns
			// false are skipped, and after a JSON error the items parsed so far are returned, so
			// one bad entry truncates the list rather than emptying it.
			JSONArray data = jsonObject.getJSONArray("arrResults");
			for (int index = 0; index < data.length(); index++) {
				ImageRecord image = new ImageRecord();
				if (image.parseJson(data.getJSONObject(index))) {
					lists.add(image);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}

	/**
	 * 开始进行搜索
	 * 
	 * @param query
	 */
	public final void startSearch(String query, boolean reload) {
		key = query;
		searchInput.setText(key);
		searchInput.setSelection(key.length());
		// 设置文字会重新筛选历史并请求建议，搜索时收起列表
		cancelSuggestion();
		historyList.setVisibility(View.GONE);

		// 保存当前的搜索词到历史记录中
		// Every search, reloads included, saves the keyword as local history.
		SearchHistory searchHistory = new SearchHistory();
		searchHistory.setKeyword(key);
		searchHistory.setType(SearchHistory.TYPE_LOCAL);
		SearchHistory.save(searchHistory);

		loadState = 0;
		// reload is passed as reset, so a reload skips the cached category.
		loadPage(1, reload);
	}

	/**
	 * Field initializers run right after super() and before the rest of the constructor body, so
	 * these listeners already exist when initViews registers them.
	 */
	TextWatcher textWatcher = new SearchTextWatcher(this);

	View.OnClickListener clickListener = new SearchBarClickListener(this);

	SlideActionListener deleteListener = new HistoryItemListener(this);

	TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

	/**
	 * 解析输入建议JSON 数据
	 * 
	 * @param result
	 */
	final int parseSuggestions(String result) {
		// Returns 0 on success and -1 for null input or malformed JSON; each array entry needs a
		// string "value". Entries are appended, clearing is left to filterHistory, and after a
		// parse error the suggestions already added stay in the list.
		int ret = -1;
		if (result != null) {
			Log.d(TAG, "ListSuggestion Result = " + result);

			try {
				JSONArray suggestArray = new JSONArray(result);
				for (int i = 0; i < suggestArray.length(); i++) {
					JSONObject suggestion = suggestArray.getJSONObject(i);
					SearchHistory history = new SearchHistory();
					history.setType(SearchHistory.TYPE_HINT);
					history.setKeyword(suggestion.getString("value"));
					suggestions.add(history);
				}
				ret = 0;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return ret;
	}

	/**
	 * 开始语音识别
	 */
	final void startVoiceInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, BaseApplication
				.getContext().getResources()
				.getString(R.string.search_voice_title));
		// If no activity can handle the intent, startActivityForResult throws and a toast reports
		// that speech input is not supported.
		try {

			if (activity != null) {
				// 100: 语音识别的请求码
				activity.startActivityForResult(intent, 100);
			}
		} catch (Exception e) {
			UiHelper.showToast(R.string.search_voice_speechNotSupport);
		}
	}

	/**
	 * 处理语音输入的返回事件
	 * 
	 * @param resultCode
	 * @param data
	 */
	public final void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Other request codes are ignored.
		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {

				// The recognizer's candidate phrases replace speechResults, and each one becomes a
				// dialog item handled by SuggestionDialogListener.
				speechResults = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setItems((String[]) speechResults.toArray(new String[speechResults
						.size()]), new SuggestionDialogListener(this));

				builder.show();
			} 
			else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancelled recognition hides the whole search view when no history is listed.
				if (historyItems != null && historyItems.size() == 0) {
					// 没有历史记录的话隐藏搜索框
					setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	/**
	 * 隐藏键盘
	 */
	final void hideKeyboard() {
		Log.d(TAG, "hideSoftBoard");
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) BaseApplication
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves open a keyboard that the user showed explicitly.
		imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 设置搜索监听器
	 * @param listener
	 */
	public final void setSearchListener(OnSearchListener listener) {
		searchListener = listener;
	}
}
