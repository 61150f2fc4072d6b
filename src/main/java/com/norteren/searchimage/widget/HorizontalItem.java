/*
 * Pairs one image record with its rectangle; findItemAt is given screen x plus getScrollX, so the
 * rectangle is in content space.
 */
package com.norteren.searchimage.widget;

import android.graphics.Rect;

import com.norteren.searchimage.model.ImageRecord;

/**
 * An image entry of the horizontal view
 * 
 */
final class HorizontalItem {

	final CascadeHorizontalView view;

	int alpha;
	Rect bounds;
	ImageRecord image;

	public HorizontalItem(CascadeHorizontalView view, ImageRecord image) {
		this.view = view;
		this.bounds = new Rect();
		this.image = image;
	}

}
