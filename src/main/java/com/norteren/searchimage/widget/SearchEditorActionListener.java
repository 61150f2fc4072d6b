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
		// 66 是 KeyEvent.KEYCODE_ENTER
		if (event != null && event.getKeyCode() == 66) {
			view.submitInput();
		}
		return true;
	}
}
