package com.norteren.searchimage.widget;

import android.content.DialogInterface;

/**
 * 用对话框中选中的语音识别结果搜索
 */
final class SuggestionDialogListener implements DialogInterface.OnClickListener {

	final ViewSearch view;

	SuggestionDialogListener(ViewSearch viewsearch) {
		view = viewsearch;
	}

	public final void onClick(DialogInterface dialog, int position) {
		view.searchInput.setText((CharSequence) view.speechResults.get(position));
		view.submitInput();
	}
}
