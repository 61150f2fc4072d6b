package com.norteren.searchimage.widget;

import android.graphics.Rect;

import com.norteren.searchimage.model.ImageRecord;

/**
 * An image entry of the deletable view with its selection state
 * 
 */
final class SelectableItem {

	final CascadeViewCanDelete view;

	Rect bounds;
	ImageRecord image;
	/**
	 * Toggled by taps. In edit mode the selection manager's list mirrors it.
	 */
	boolean selected;
	int alpha;

	public SelectableItem(CascadeViewCanDelete view, ImageRecord image) {
		this.view = view;
		this.bounds = new Rect();
		this.image = image;
	}

}
