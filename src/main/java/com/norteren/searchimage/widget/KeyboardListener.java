package com.norteren.searchimage.widget;

/**
 * 软键盘显示/隐藏的回调
 */
public interface KeyboardListener {
	void onShow();

	void onHide();
}
