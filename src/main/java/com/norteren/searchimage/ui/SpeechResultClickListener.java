/*
 * Handles a pick from the speech results dialog. The chosen phrase goes into the search box with
 * the cursor at its end and is then handled like Enter in SearchEditorActionListener: saved as
 * local history and searched from page 1.
 */
package com.norteren.searchimage.ui;

import android.content.DialogInterface;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchHistory;

final class SpeechResultClickListener implements android.content.DialogInterface.OnClickListener { 
	final SearchFragment fragment;

	SpeechResultClickListener(SearchFragment
			searchfragment) {
        super();
        fragment = searchfragment;
    }

	public final void onClick(DialogInterface dialoginterface, int position) {
		// position indexes speechResults directly because the dialog items were built from that
		// list in the same order.
		fragment.searchEdit.setText((CharSequence) fragment.speechResults.get(position));
		fragment.searchEdit.setSelection(fragment.searchEdit.getText().length());
		fragment.keyword = fragment.searchEdit.getText().toString();
		if ((fragment.keyword == null) || (fragment.keyword.equals(""))) {
			if (!fragment.cascadeView.isEmpty()) {
				fragment.listView.setVisibility(View.GONE);
				fragment.cascadeView.setVisibility(View.VISIBLE);
				fragment.searchBackground.setBackgroundResource(R.drawable.bg_title2);
			}
		} else {
			SearchHistory searchhistory = new SearchHistory();
			searchhistory.setKeyword(fragment.keyword);
			searchhistory.setType(SearchHistory.TYPE_LOCAL);
			SearchHistory.save(searchhistory);
			fragment.loadState = 0;
			fragment.searchPage(1, false);
		}
	}
}
