/*
 * Handles the search view's callbacks for the fragment. It controls the progress dialog and the
 * error page, and keeps the keyword's Category in AppConfig.categories as the in-memory cache of
 * fetched items, page and load state. Page 1 clears the cache and the list, and later pages are
 * appended to both.
 */
package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.widget.OnSearchListener;

import java.util.ArrayList;

// 搜索事件的监听器
final class SearchResultListener implements OnSearchListener {

	final SearchResultFragment fragment;
	SearchResultListener(SearchResultFragment frg) {
		fragment = frg;
	}
	
	@Override
	public void onSearchStart() {
		// 开始搜索
		if (!fragment.searching && fragment.cascadeView.isEmpty()) 
			UiHelper.showProgressDialog(fragment.activity, null);
		fragment.errorView.setVisibility(View.GONE);
	}

	@Override
	public void onSearchResult(ArrayList list, String keyword, int page) {
		// 搜索结束；搜索框里搜的词成为当前关键词
		fragment.keyword = keyword;
		if (fragment.searching)
			fragment.searching = false;
		UiHelper.dismissProgressDialog();
		fragment.cascadeView.finishRefresh();
		if (list == null) {
			UiHelper.showToast(R.string.error_network);
			if (fragment.session == null || fragment.session.getItems().size() == 0) {
				// 内存里没旧数据
				fragment.showError(-1);
			}
		} else {
			// 取得关键字对应的缓存，不存在时新建
			fragment.session = Category.findByName(keyword);
			// A new category is registered in AppConfig.categories so LayoutReadyRunnable and
			// onLoadCached can find it later.
			if (fragment.session == null) {
				fragment.session = new Category();
				fragment.session.setName(keyword);
				AppConfig.categories.add(fragment.session);
			}
			if (page == 1) {
				// 第一页时清除数据
				fragment.session.getItems().clear();
				fragment.session.setTime(System.currentTimeMillis());
				fragment.cascadeView.setRefreshTime(System.currentTimeMillis());
				fragment.cascadeView.clearBitmaps();
				fragment.cascadeView.reset();
				if (list.size() == 0) {
					fragment.showError(-3);
				}
			}
			// A page shorter than 30 is taken as the last one. For example, 12 results mark the
			// category loaded, while 30 leave more to fetch; the resulting state is passed to the
			// list below.
			if (list.size() < 30)
				fragment.session.markLoaded();
			fragment.session.getItems().addAll(list);
			// Stores the latest page number, which LayoutReadyRunnable restores into the search
			// view.
			fragment.session.setId(page);
			// Only the new page goes to the list, with false, while the cache holds every page;
			// restoring passes the whole cached list with true.
			fragment.cascadeView.setItems(list, false);
			fragment.cascadeView.setRefreshState(fragment.session.getLoadState());
		}
	}

	@Override
	public void onSearchFailed() {
		// 搜索失败
		if (fragment.searching)
			fragment.searching = false;
		UiHelper.dismissProgressDialog();
		UiHelper.showToast(R.string.error_network);
		fragment.cascadeView.finishRefresh();
		if (fragment.session == null || fragment.session.getItems().size() == 0) {
			// 内存里没旧数据
			fragment.showError(-1);
		}
	}

	@Override
	public void onLoadCached(String keyword) {
		// 从内存加载，并滚动到上次浏览位置
		UiHelper.dismissProgressDialog();
		fragment.errorView.setVisibility(View.GONE);
		fragment.keyword = keyword;
		fragment.session = Category.findByName(keyword);
		fragment.cascadeView.setItems(fragment.session.getItems(), true);
		fragment.cascadeView.scrollTo(0, fragment.session.getPosition());
		fragment.cascadeView.finishRefresh();
	}

	@Override
	public void onSearchAborted() {
		// 搜索被中止
		if (fragment.searching)
			fragment.searching = false;
		UiHelper.dismissProgressDialog();
		fragment.cascadeView.finishRefresh();
		// Unlike a failure, an abort leaves the error page unchanged.
		UiHelper.showToast(R.string.loading_already_the_last_page);
	}

}
