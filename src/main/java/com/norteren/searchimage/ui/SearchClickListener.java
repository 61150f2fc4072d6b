/*
 * Dispatches clicks in the search screen by view identity. The clear icon runs voiceInputOrClear.
 * The search button and the empty-state action both hide the keyboard and search the current
 * input. The back button hides the keyboard and goes back. Other views are ignored.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class SearchClickListener
    implements android.view.View.OnClickListener
{

    final SearchFragment fragment;

    SearchClickListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public final void onClick(View view)
    {
        if (view == fragment.clearIcon)
        {
            fragment.voiceInputOrClear();
            return;
        }
        if (view == fragment.searchButton)
        {
            SearchFragment.hideKeyboard(fragment);
            fragment.searchInput();
            return;
        }
        if (view == fragment.emptyAction)
        {
            SearchFragment.hideKeyboard(fragment);
            fragment.searchInput();
            return;
        }
        if (view == fragment.backButton)
        {
            SearchFragment.hideKeyboard(fragment);
            fragment.goBack();
        }
    }
}
