package com.norteren.searchimage.widget;

/**
 * 大图页面的回调，由页面中的ImageViewTouchUseFrame通过CustomViewPager调用
 */
public interface ItemIndexListener {

	/**
	 * The page at position was tapped
	 */
	public void onItemClick(int position);

	/**
	 * The page at index was zoomed out below its fitted size
	 */
	public void onIndexChanged(int index);

	/**
	 * The page at index was zoomed
	 */
	public void onIndexSelected(int index);
}
