/*
 * Handles the history list rows: deleting removes an entry from storage and from historyList, a
 * tap hides the keyboard and searches that keyword, and edit copies it into the box for changes.
 */
package com.norteren.searchimage.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norteren.searchimage.bean.SearchHistory;
import com.norteren.searchimage.widget.SlideActionListener;

final class SuggestionItemListener implements SlideActionListener { 
	final SearchFragment fragment;

	SuggestionItemListener(SearchFragment 
	searchfragment) {
        super();
        fragment = searchfragment;
    }

	public final boolean onDeleteItem(int position) {
		// historyList is the adapter's backing list, so removing in place and notifying is enough.
		// Once it is empty the adapter and footer are dropped and the list hidden, so the next
		// refreshSuggestions builds a new adapter.
		SearchHistory.deleteByKeyword(((SearchHistory) fragment.historyList.get(position)).getKeyword());
		fragment.historyList.remove(position);
		fragment.adapter.notifyDataSetChanged();
		if (fragment.historyList.size() == 0) {
			fragment.adapter = null;
			fragment.listView.removeFooterView(fragment.footerView);
			fragment.listView.setVisibility(View.GONE);
		}
        return true;
    }

	public final void onItemClick(int position) {
		// Positions at or beyond the history size are ignored. searchKeyword with false may
		// restore a stored category instead of fetching.
		if (position < fragment.historyList.size()){
			Log.d("FragmentSearch","hideSoftBoard");
			InputMethodManager imm = (InputMethodManager) BaseApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);     
			imm.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			String keyword = ((SearchHistory) fragment.historyList.get(position)).getKeyword();
			fragment.searchEdit.setText(keyword);
			fragment.searchEdit.setSelection(keyword.length());
			fragment.searchKeyword(keyword, false);
		}
	}

	public final void onItemEdit(int position) {
		// Only fills and focuses the box; no search starts.
		if (position < fragment.historyList.size()) {
			fragment.searchEdit.setText(((SearchHistory) fragment.historyList.get(position)).getKeyword());
			fragment.searchEdit.setSelection(fragment.searchEdit.getText().length());
			fragment.searchEdit.requestFocus();
		}
    }
}
