/*
 * Finishes setting up the search screen's cascade view after SearchFragment posts it from
 * onCreateView, so it runs later on the UI thread. It points the cascade view at its parent, top
 * and bottom views and settles the tab bar height. It then either restores a stored category named
 * by the fragment's EXTRA_KEY argument or falls back to the history list.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.image.DisplayUtils;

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
		// A height of 0 means not yet measured; the 50 dp default below is used only if the bar is
		// missing or still reports 0.
		if((fragment.activity.getTabBar() != null) && (fragment.tabBarHeight == 0))
			fragment.tabBarHeight = fragment.activity.getTabBar().getHeight();
		if(fragment.tabBarHeight == 0)
			fragment.tabBarHeight = DisplayUtils.dpToPx(50);
		Bundle arguments = fragment.getArguments();
		if ((arguments == null) || (AppConfig.categories.size() <= 0)) {
			// Show historylist
			fragment.refreshSuggestions("");
		} else {
			String keyword = arguments.getString(Constants.EXTRA_KEY);
			fragment.searchEdit.setText(keyword);
			fragment.searchEdit.setSelection(keyword.length());
			fragment.currentRecord = Category.findByName(keyword);
			if ((fragment.currentRecord == null) || (fragment.currentRecord.getItems().size() <= 0)) {
				fragment.refreshSuggestions("");
			} else {
				// Setting searching first keeps refreshSuggestions and updateListVisibility from
				// bringing the history list back over the restored results.
				fragment.searching = true;
				fragment.cascadeView.setItems(fragment.currentRecord.getItems(), true);
				fragment.cascadeView.finishRefresh();
				fragment.currentPage = fragment.currentRecord.getId();
				fragment.loadState = fragment.currentRecord.getLoadState();
				fragment.cascadeView.scrollTo(0, fragment.currentRecord.getPosition());
				fragment.cascadeView.setVisibility(View.VISIBLE);
				fragment.searchBackground.setBackgroundResource(R.drawable.bg_title2);
				fragment.listView.setVisibility(View.GONE);
			}
		}
    }
}
