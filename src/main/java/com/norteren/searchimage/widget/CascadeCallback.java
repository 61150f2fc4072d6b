package com.norteren.searchimage.widget;

import com.norteren.searchimage.model.ImageRecord;

/**
 * The model for the cascade display view to operate.
 * 
 */
public interface CascadeCallback {

	/**
	 * Scroll start
	 */
	public void onScrollStart();

	/**
	 * Scroll end
	 */
	public void onScrollEnd();

	/**
	 * Press the image
	 * 
	 * @param image
	 *            The image data
	 */
	public void onItemSelected(ImageRecord image);

}
