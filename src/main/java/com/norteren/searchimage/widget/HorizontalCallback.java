package com.norteren.searchimage.widget;

import com.norteren.searchimage.model.ImageRecord;

/**
 * The model for the horizontal display view to operate.
 * 
 */
public interface HorizontalCallback {

	/**
	 * Pulled past the start
	 */
	public void onReachStart();

	/**
	 * Pulled past the end: load more
	 */
	public void onLoadMore();

	/**
	 * The strip was dragged by one scroll step
	 */
	public void onScroll();

	/**
	 * Press the image
	 * 
	 * @param image
	 *            The image data
	 */
	public void onItemSelected(ImageRecord image);

}
