package com.norteren.searchimage.widget;

import com.norteren.searchimage.model.ImageRecord;

/**
 * The model for the cascade display view to operate.
 * 
 */
public interface CascadeCallback {

	/**
	 * Pulled down past the top and released: refresh
	 */
	public void onRefresh();

	/**
	 * Pulled up past the end and released: load more
	 */
	public void onLoadMore();

	/**
	 * Press the image
	 * 
	 * @param image
	 *            The image data
	 */
	public void onItemSelected(ImageRecord image);

}
