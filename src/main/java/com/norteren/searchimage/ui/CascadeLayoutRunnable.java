package com.norteren.searchimage.ui;

import android.os.Bundle;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.image.DisplayUtils;

/**
 * Runs once after the fragment's first layout. It wires the cascade to its neighbour views, then
 * restores the previous search or shows history.
 */
final class CascadeLayoutRunnable implements Runnable { 
	final SearchFragment fragment;

	CascadeLayoutRunnable(SearchFragment searchfragment) {
        super();
        fragment = searchfragment;
    }

    public final void run() {
    	fragment.cascadeView.setParentView(fragment.cascadeAnchor);
		fragment.cascadeView.setTopView(fragment.searchBackground);
		fragment.cascadeView.setBottomView(fragment.activity.getTabBar());
		// The bottom view height is taken only the first time. If it is missing or unmeasured, 50
		// dp is used; SearchHandler applies this as the list's bottom margin.
		if((fragment.activity.getTabBar() != null) && (fragment.screenHeight == 0))
			fragment.screenHeight = fragment.activity.getTabBar().getHeight();
		if(fragment.screenHeight == 0)
			fragment.screenHeight = DisplayUtils.dpToPx(50);
		Bundle localBundle1 = fragment.getArguments();
		// Restoring needs both arguments and a non-empty category stack. Otherwise, or when no
		// stored record with items matches, the history list is shown.
		if ((localBundle1 == null) || (AppConfig.categories.size() <= 0)) {
			// Show historylist
			fragment.refreshSuggestions("");
		} else {
			String keywrod = localBundle1.getString(Constants.EXTRA_KEY);
			fragment.searchEdit.setText(keywrod);
			fragment.searchEdit.setSelection(keywrod.length());
			fragment.currentRecord = Category.findByName(keywrod);
			if ((fragment.currentRecord == null) || (fragment.currentRecord.getItems().size() <= 0)) {
				fragment.refreshSuggestions("");
			} else {
				// Set before results are shown so history refreshes do not cover them.
				fragment.searching = true;
				fragment.cascadeView.setItems(fragment.currentRecord.getItems(), true);
				fragment.cascadeView.finishRefresh();
				fragment.currentPage = fragment.currentRecord.getId();
				fragment.pageIndex = fragment.currentRecord.getLoadState();
				int i = fragment.currentRecord.getPosition();
				fragment.cascadeView.scrollTo(0, i);
				fragment.cascadeView.setVisibility(View.VISIBLE);
				fragment.searchBackground.setBackgroundResource(R.drawable.bg_title2);
				fragment.listView.setVisibility(View.GONE);
			}
		}
    }
}
