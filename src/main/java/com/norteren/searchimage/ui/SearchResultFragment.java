/*
 * Shows image search results for a keyword in a paging list, with an error page for empty results
 * or network failure. The fragment owns the views and the shared state (keyword, session,
 * searching, resumed) that its helper listeners in this package read and write. onCreateView binds
 * the views, and a posted runnable fills the list after layout. onPause stores the scroll offset
 * in the session, and onDestroy hands the keyword back to the activity. Results from the image
 * viewer merge any pages it loaded.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.widget.CascadeCallback;
import com.norteren.searchimage.widget.CascadeView;
import com.norteren.searchimage.widget.OnSearchListener;
import com.norteren.searchimage.widget.ViewSearch;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

// 关键词搜索结果页面
public final class SearchResultFragment extends BaseFragment {

	private final String tag = "FragmentResult";
	private View rootView;
	// 结果列表
	CascadeView cascadeView;
	// 搜索事件的侦听器
	OnSearchListener searchListener = new SearchResultListener(this);
	// 所在的主界面
	ActivityMain activity;
	// 搜索视图
	ViewSearch searchView;
	// 摄图按钮
	ImageView cameraButton;
	// 标题栏
	View topBar;
	// 头内容容器
	View headerView;
	// 错误信息页
	View errorView;
	// 错误图标
	ImageView errorIcon;
	// 错误消息
	TextView errorText;
	// 重试按钮
	TextView retryButton;
	// 标题
	TextView titleView;
	// 内容容器
	View contentView;
	// 是否为手动触发搜索
	boolean searching;
	// 当前搜索关键词
	String keyword;
	// 点击事件的处理
	View.OnClickListener clickListener = new ButtonClickListener(this);
	// 搜索会话
	Category session;
	// 分页列表事件监听器
	CascadeCallback cascadeListener = new CascadeEventListener(this);
	// 页面是否已恢复
	boolean resumed;
	
	// 显示错误页：-3 为无搜索结果，-1 为可重试的错误
	void showError(int mode) {
		// Any mode other than -3 or -1 only makes the page visible, keeping whatever icon and text
		// it last had.
		errorView.setVisibility(View.VISIBLE);
		if (mode == -3) {
			// The keyword is HTML-escaped before it is wrapped in the red font tag, so characters
			// such as < or & typed by the user appear literally rather than as markup.
			String html = getString(R.string.search_no_result_tip_1, "<font color=\"#FF0000\">" + TextUtils.htmlEncode(keyword) + "</font>");
			errorText.setGravity(Gravity.LEFT);
			errorText.setText(Html.fromHtml(html));
			retryButton.setVisibility(View.GONE);
			errorIcon.setImageResource(R.drawable.tip_no_results);
		} else if (mode == -1) {
			errorText.setGravity(Gravity.CENTER);
			errorText.setText(R.string.search_error_network);
			retryButton.setVisibility(View.VISIBLE);
			errorIcon.setImageResource(R.drawable.tip_no_net);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be ActivityMain; activity must be set here because
		// onCreateView calls getTabBar on it.
		activity = (ActivityMain) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_search_result, null);
		searchView = (ViewSearch) rootView.findViewById(R.id.search_bar);
		searchView.setSearchListener(searchListener);
		
		errorView = rootView.findViewById(R.id.tip_view);
		errorIcon = (ImageView) rootView.findViewById(R.id.tip_imageview);
		errorText = (TextView) rootView.findViewById(R.id.tip_textview_1);
		retryButton = (TextView) rootView.findViewById(R.id.tip_button);
		retryButton.setOnClickListener(clickListener);
		
		contentView = rootView.findViewById(R.id.cascade_parent);
		titleView = (TextView) rootView.findViewById(R.id.result_tv_title);
		headerView = rootView.findViewById(R.id.result_rl_title);
		// The tab bar belongs to the activity, not this layout, and is later given to the list as
		// its bottom view.
		topBar = activity.getTabBar();
		cameraButton = (ImageView) rootView.findViewById(R.id.result_btn_back);
		cameraButton.setOnClickListener(clickListener);
		
		cascadeView = (CascadeView) rootView.findViewById(R.id.cascade_view);
		cascadeView.setListener(cascadeListener);
		// The list is set up only after contentView has been laid out, not during inflation.
		contentView.post(new LayoutReadyRunnable(this));
		return rootView;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		if (cascadeView != null)
			cascadeView.clearPending();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		// CascadeEventListener only opens the viewer while this is true, so taps work again after
		// returning.
		resumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		// After a pause the next search counts as automatic again, so the progress dialog can
		// reappear over an empty list.
		searching = false;
		if (cascadeView != null)
			cascadeView.finishRefresh();
		// The saved scroll offset is what LayoutReadyRunnable and onLoadCached scroll back to.
		if (session != null)
			session.setPosition(cascadeView.getScrollY());
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Bundle bundle = new Bundle();
		bundle.putString(Constants.EXTRA_KEY, keyword);
		// The current keyword goes back to the activity in a fresh bundle through setArgs with 20.
		activity.setArgs(bundle, 20);
		if (cascadeView != null) {
			// Releases the list's bitmaps before resetting it.
			cascadeView.clearBitmaps();
			cascadeView.reset();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 is handled entirely by the search view.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			searchView.handleActivityResult(requestCode, resultCode, data);
		} else if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			if (data.getExtras() == null)
				return;
			ArrayList<ImageRecord> lst = Category.findByName(keyword).getItems();
			// Integer division gives the number of full 30-item pages now cached; for example, 90
			// items give page 3.
			int page = lst.size() / 30;
			// The page differs only if the viewer loaded further pages into the shared cache.
			if (searchView.getPage() != page) {
				searchView.setLoadState(data.getExtras().getInt(Constants.EXTRA_HAS_MORE));
				cascadeView.setRefreshState(data.getExtras().getInt(Constants.EXTRA_HAS_MORE));
				// The new items start after the pages already shown. For example, going from page
				// 2 to 90 cached items gives from 60 and to 90, so items 60 to 89 are appended.
				// The range check keeps subList valid when nothing new lies past from.
				int from = searchView.getPage() * 30;
				int to = lst.size();
				if (from >= 0 && from < to)
					cascadeView.setItems(lst.subList(from, to), false);
				searchView.setPage(page);
			}
		}
	}
}
