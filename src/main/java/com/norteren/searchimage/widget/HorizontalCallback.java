package com.norteren.searchimage.widget;

import com.norteren.searchimage.model.ImageRecord;

/**
 * The model for the horizontal display view to operate.
 * 
 */
public interface HorizontalCallback {

	/**
	 * Scroll start
	 */
	public void onScrollStart();

	/**
	 * Scroll end
	 */
	public void onScrollEnd();

	/**
	 * Refresh the view
	 */
	public void onRefresh();

	/**
	 * Press the image
	 * 
	 * @param image
	 *            The image data
	 */
	public void onItemSelected(ImageRecord image);

}
