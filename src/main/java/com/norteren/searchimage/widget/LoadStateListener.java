package com.norteren.searchimage.widget;

/**
 * 软键盘显示/隐藏的回调
 */
public interface LoadStateListener {
	void onShow();

	void onHide();
}
