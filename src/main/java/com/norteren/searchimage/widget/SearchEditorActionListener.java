package com.norteren.searchimage.widget;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 按回车时搜索输入的内容
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final ViewSearch view;

	SearchEditorActionListener(ViewSearch viewsearch) {
		view = viewsearch;
	}

	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			view.submitInput();
		}
		return true;
	}
}
