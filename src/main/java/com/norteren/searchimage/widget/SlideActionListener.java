package com.norteren.searchimage.widget;

/**
 * 可滑动删除列表（ListViewSlideToDelete）的条目事件
 */
public interface SlideActionListener {

	/**
	 * 滑动删除第 position 行
	 */
	boolean onDeleteItem(int position);

	/**
	 * 点击第 position 行
	 */
	void onItemClick(int position);

	/**
	 * 点击第 position 行的填充按钮
	 */
	void onItemEdit(int position);
}
