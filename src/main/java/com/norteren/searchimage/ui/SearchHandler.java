/*
 * Applies keyboard show and hide messages, what 0 and 1 from KeyboardStateListener, to the search
 * fragment on the handler's thread. Showing the keyboard leaves results mode: it stops unfinished
 * tasks, reveals the search button and any history, and clears the list's bottom margin. Hiding it
 * hides the button, lifts the list above the tab bar and lets updateListVisibility pick the view
 * to show. Other message codes are ignored.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.norteren.searchimage.R;

final class SearchHandler extends Handler { 
	final SearchFragment fragment;

	SearchHandler(SearchFragment
			searchfragment) {
        super();
        fragment = searchfragment;
    }

	public final void handleMessage(Message message) {
		switch(message.what){
		case 0:
			// Clearing searching first lets refreshSuggestions and updateListVisibility show the
			// history list again.
			fragment.searching = false;
			if (fragment.suggestionTask != null
					&& fragment.suggestionTask.getStatus() != AsyncTask.Status.FINISHED)
				fragment.suggestionTask.cancel(true);
			if (fragment.searchTask != null
					&& fragment.searchTask.getStatus() != AsyncTask.Status.FINISHED)
				fragment.searchTask.cancel(true);
			
			fragment.searchButton.setVisibility(View.VISIBLE);
			// The button beside the box reads cancel when the box is empty and search otherwise;
			// the icon is voice or clear.
			if (TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
				fragment.searchButton.setText(R.string.common_cancel);
				fragment.clearIcon.setImageResource(R.drawable.btn_voice);
			} else {
				fragment.searchButton.setText(R.string.common_search);
				fragment.clearIcon.setImageResource(R.drawable.search_btn_delete_normal);
			}
			fragment.cascadeView.setVisibility(View.GONE);
			fragment.searchBackground.setBackgroundDrawable(null);
			fragment.emptyView.setVisibility(View.GONE);
			if (fragment.historyList.size() > 0) {
				fragment.listView.setVisibility(View.VISIBLE);
			}
			fragment.listLayoutParams.bottomMargin = 0;
			fragment.listView.setLayoutParams(fragment.listLayoutParams);
			break;
		// Keyboard hidden: the bottom margin equals tabBarHeight, so the list sits above the
		// bottom view.
		case 1:
			fragment.searchButton.setVisibility(View.GONE);
			fragment.listLayoutParams.bottomMargin = fragment.tabBarHeight;
			fragment.listView.setLayoutParams(fragment.listLayoutParams);
			// Passing true lets results come back when the cascade view already holds items;
			// otherwise history or the -4 tip shows.
			fragment.updateListVisibility(true);
			break;	
		}
    }
}
