package com.norteren.searchimage.widget;

/**
 * 开关状态改变的回调
 */
public interface ItemSelectionListener {
	void onItemChecked(android.view.View view, boolean checked);
}
