/*
 * Pairs one image record with its content-space rectangle, which the gesture listener hit-tests
 * and copies as the press outline.
 */
package com.norteren.searchimage.widget;

import android.graphics.Rect;

import com.norteren.searchimage.model.ImageRecord;

/**
 * An image entry of the cascade view
 * 
 */
final class CascadeItem {

	final CascadeView view;

	int alpha;
	Rect bounds;
	ImageRecord image;

	public CascadeItem(CascadeView view, ImageRecord image) {
		this.view = view;
		this.bounds = new Rect();
		this.image = image;
	}

}
