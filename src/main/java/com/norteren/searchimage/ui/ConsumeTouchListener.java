/*
 * A touch listener that returns true for every event, whatever its action, so a view it is set on
 * consumes all of its touches.
 */
package com.norteren.searchimage.ui;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener { 
	final SearchFragment fragment;

	ConsumeTouchListener(SearchFragment
			searchfragment) {
        super();
        fragment = searchfragment;
    }

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return true;
	}
}
