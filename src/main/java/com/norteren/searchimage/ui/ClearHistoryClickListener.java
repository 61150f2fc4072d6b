/*
 * Handles a tap on the clear-history footer. It wipes all saved history and drops the adapter and
 * footer so refreshSuggestions builds a fresh, empty list, then shows the -4 tip.
 */
package com.norteren.searchimage.ui;

import android.view.View;

import com.norteren.searchimage.bean.SearchHistory;

final class ClearHistoryClickListener implements View.OnClickListener { 
	final SearchFragment fragment;

	ClearHistoryClickListener(SearchFragment
			searchfragment) {
        super();
        fragment = searchfragment;
    }

	public final void onClick(View view) {
		SearchHistory.clearAll();
		fragment.adapter = null;
		fragment.listView.removeFooterView(fragment.footerView);
		fragment.refreshSuggestions("");
		fragment.showStatus(-4);
    }
}
