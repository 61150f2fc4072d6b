/*
 * Forwards soft keyboard changes to the fragment's handler, as message 0 on show and 1 on hide,
 * where SearchHandler reworks the layout.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.widget.KeyboardListener;

final class KeyboardStateListener implements KeyboardListener { 
	final SearchFragment fragment;

	KeyboardStateListener(SearchFragment
			searchfragment) {
        super();
        fragment = searchfragment;
    }

	public final void onShow() {
    	fragment.handler.sendEmptyMessage(0);
    }

	public final void onHide() {
    	fragment.handler.sendEmptyMessage(1);
    }
}
