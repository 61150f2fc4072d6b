package com.norteren.searchimage.widget;

import android.view.View;

/**
 * 搜索栏按钮：语音/清除按钮，取消/搜索按钮
 */
final class SearchBarClickListener implements View.OnClickListener {

	final ViewSearch view;

	SearchBarClickListener(ViewSearch viewsearch) {
		view = viewsearch;
	}

	@Override
	public final void onClick(View v) {
		if (v == view.voiceButton) {
			view.clearInputOrStartVoice();
		} else if (v == view.cancelButton) {
			view.submitInput();
		}
	}
}
