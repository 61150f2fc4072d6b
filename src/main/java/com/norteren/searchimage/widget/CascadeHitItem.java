package com.norteren.searchimage.widget;

import android.graphics.Rect;

import com.norteren.searchimage.bean.SearchItem;

/**
 * The bounds start empty and the constructor never sets alpha.
 */
final class CascadeHitItem {
	Rect bounds;
	SearchItem image;
	int alpha;
	final CascadeViewWithText view;
	
	public CascadeHitItem(CascadeViewWithText cascadeView, SearchItem item) {
		view = cascadeView;
		bounds = new Rect();
		image = item;
	}
}
