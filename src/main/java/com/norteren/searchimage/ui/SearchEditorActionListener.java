/*
 * Runs a search when Enter is pressed in the search box. Empty text just brings back results
 * already held by the cascade view. Other text is saved as a local history entry and searched from
 * page 1, which may reuse a stored category.
 */
package com.norteren.searchimage.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.bean.SearchHistory;

final class SearchEditorActionListener implements TextView.OnEditorActionListener { 
	final SearchFragment fragment;

	SearchEditorActionListener(SearchFragment
			searchfragment) {
        super();
        fragment = searchfragment;
    }

	public final boolean onEditorAction(TextView textView, int actionId,KeyEvent event) {
		// Only a non-null key event with the Enter key code acts; actionId is ignored, and true is
		// returned in every case so the action is consumed.
		if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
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
        return true;
    }
}
