package com.norteren.searchimage.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.norteren.searchimage.R;

/**
 * 输入变化时筛选历史并切换按钮：空时为“取消”和语音，有字时为“搜索”和清除
 */
final class SearchTextWatcher implements TextWatcher {

	final ViewSearch view;

	SearchTextWatcher(ViewSearch viewsearch) {
		view = viewsearch;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		view.filterHistory(editable.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() == 0) {
			view.cancelButton.setText(R.string.common_cancel);
			view.voiceButton.setImageResource(R.drawable.btn_voice);
		} else {
			view.cancelButton.setText(R.string.common_search);
			view.voiceButton.setImageResource(R.drawable.search_btn_delete_normal);
		}
	}
}
