/*
 * Holds the items picked for deletion together with the timing and target rectangle that
 * SelectionAnimationRunnable reads. The button square's side is a tenth of AppConfig.screenWidth,
 * for example 108 for 1080, placed at the view's right edge and scroll top as they stand at
 * construction.
 */
package com.norteren.searchimage.widget;

import android.graphics.Rect;

import com.norteren.searchimage.config.AppConfig;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
final class SelectionManager {

	final CascadeViewCanDelete view;
	ArrayList items;
	int duration;
	int interval;
	private int buttonWidth;
	private int buttonHeight;
	Rect buttonRect;

	SelectionManager(CascadeViewCanDelete view) {
		this.view = view;
		// The animation takes duration / interval steps, sleeping interval ms each: 200 / 20
		// gives 10 steps.
		duration = 200;
		interval = 20;
		buttonWidth = AppConfig.screenWidth / 10;
		buttonHeight = AppConfig.screenWidth / 10;
		buttonRect = new Rect(view.getWidth() - buttonWidth, view.getScrollY(),
				view.getWidth(), view.getScrollY() + buttonHeight);
		items = new ArrayList();
	}

	public void addItem(SelectableItem item) {
		// Appends without a duplicate check; DeleteGestureListener calls contains first.
		items.add(item);
	}

	public void removeItem(SelectableItem item) {
		items.remove(item);
	}

	public ArrayList getItems() {
		return items;
	}

	public void clearItems() {
		items.clear();
	}
}
