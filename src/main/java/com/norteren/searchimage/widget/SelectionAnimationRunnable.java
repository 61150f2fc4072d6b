package com.norteren.searchimage.widget;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Shrinks the selected items step by step towards the button area in the
 * top right corner.
 * 
 */
final class SelectionAnimationRunnable implements Runnable {

	final SelectionManager manager;

	SelectionAnimationRunnable(SelectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Calculate the change of size and position per step
		ArrayList sizeList = new ArrayList();
		ArrayList positionList = new ArrayList();
		for (int i = 0; i < manager.items.size(); i++) {
			// Per-step deltas use integer division. For example, width 150 over 10 steps shrinks
			// by 15 per step; a side shorter than the step count still shrinks by 1, so the rect
			// empties. interval must not exceed duration or the step count is zero.
			int sizeVarietyX = Math.max(1, ((SelectableItem) manager.items.get(i)).bounds
					.width()
					/ (manager.duration / manager.interval));
			int sizeVarietyY = Math.max(1, ((SelectableItem) manager.items.get(i)).bounds
					.height()
					/ (manager.duration / manager.interval));
			sizeList.add(new Point(sizeVarietyX, sizeVarietyY));

			// Each step moves the left edge toward the button's left and the bottom toward the
			// button's bottom.
			int positionVarietyX = (manager.buttonRect.left - ((SelectableItem) manager.items
					.get(i)).bounds.left)
					/ (manager.duration / manager.interval);
			int positionVarietyY = (((SelectableItem) manager.items.get(i)).bounds.bottom - manager.buttonRect.bottom)
					/ (manager.duration / manager.interval);
			positionList.add(new Point(positionVarietyX, positionVarietyY));
		}
		// Animation
		while (true) {
			// The loop ends only when every rect is empty.
			boolean animate = false;
			for (int i = 0; i < manager.items.size(); i++) {
				Rect rect = ((SelectableItem) manager.items.get(i)).bounds;
				// Handle the position
				int x = rect.left + ((Point) positionList.get(i)).x;
				int y = rect.bottom - ((Point) positionList.get(i)).y;
				// Handle the size
				int width = rect.width() - ((Point) sizeList.get(i)).x;
				if (width < 0) {
					width = 0;
				}
				int height = rect.height() - ((Point) sizeList.get(i)).y;
				if (height < 0) {
					height = 0;
				}
				// The rect stays anchored at its bottom-left corner while shrinking.
				rect.set(x, y - height, x + width, y);
				if (!rect.isEmpty()) {
					animate = true;
				}
			}
			// postInvalidate can be called from any thread, and this loop sleeps between steps.
			manager.view.postInvalidate();
			if (!animate) {
				// Completion is signalled once, after the final empty frame is posted.
				manager.view.handler
						.sendEmptyMessage(100002);
				break;
			}
			try {
				Thread.sleep(manager.interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
