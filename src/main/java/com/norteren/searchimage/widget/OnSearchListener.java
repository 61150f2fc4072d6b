package com.norteren.searchimage.widget;

import java.util.ArrayList;

/**
 * 搜索视图（ViewSearch）的搜索事件
 */
public interface OnSearchListener {

	/**
	 * 开始搜索
	 */
	void onSearchStart();

	/**
	 * 一页结果到达
	 */
	void onSearchResult(ArrayList list, String keyword, int page);

	/**
	 * 搜索失败
	 */
	void onSearchFailed();

	/**
	 * 关键词已有缓存的结果，直接从内存加载
	 */
	void onLoadCached(String keyword);

	/**
	 * 没有更多结果，搜索中止
	 */
	void onSearchAborted();
}
