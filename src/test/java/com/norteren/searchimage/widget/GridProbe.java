package com.norteren.searchimage.widget;

import android.graphics.Rect;

import com.norteren.searchimage.model.ImageRecord;

import java.util.TreeSet;

/** Reads the favourites grid's last frame (package access). */
public final class GridProbe {

	/** The bounds the record was drawn at in the last frame, or null. */
	public static Rect bounds(CascadeViewCanDelete grid, ImageRecord record) {
		for (Object key : grid.rectToItem.keySet())
			if (((SelectableItem) grid.rectToItem.get(key)).image == record)
				return (Rect) key;
		return null;
	}

	/** The number of columns the items of the last frame stand in. */
	public static int columns(CascadeViewCanDelete grid) {
		TreeSet<Integer> lefts = new TreeSet<Integer>();
		for (Object key : grid.rectToItem.keySet())
			lefts.add(((Rect) key).left);
		return lefts.size();
	}
}
