package com.norteren.searchimage.widget;

/**
 * ViewParentHorizontal的回调：拉过右边缘时加载更多，有触摸时通知用户操作
 */
public interface ScrollEventListener {

	/**
	 * Pulled past the right edge and released
	 */
	public void onLoadMore();

	/**
	 * A touch started
	 */
	public void onUserAction();
}
