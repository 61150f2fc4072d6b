package com.norteren.searchimage.widget;

import com.norteren.searchimage.model.ImageRecord;

/**
 * The model for the cascade display view to operate.
 * 
 */
public interface DeleteCallback {

	/**
	 * Scroll start
	 */
	public void onScrollStart();

	/**
	 * Scroll end
	 */
	public void onScrollEnd();

	/**
	 * The selected items have shrunk away and the view has dropped its selection
	 */
	public void onDeleteAnimationEnd();

	/**
	 * Called after each tap with the image and its toggled state.
	 */
	public void onItemChecked(ImageRecord image, boolean checked);

}
