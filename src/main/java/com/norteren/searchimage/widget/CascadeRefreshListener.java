/*
 * Callbacks for a selected search item, a refresh request and a load-more request.
 */
package com.norteren.searchimage.widget;

import com.norteren.searchimage.bean.SearchItem;

public interface CascadeRefreshListener {
	void onImageSelected(SearchItem item);

	void onRefresh();

	void onLoadMore();
}
