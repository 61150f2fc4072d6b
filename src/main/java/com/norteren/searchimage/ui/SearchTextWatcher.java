/*
 * Keeps the search bar in step with the input. After every change, suggestions are refreshed for
 * the full text. During the change, empty input turns the search button into a cancel button and
 * the clear icon into a voice button. Any text restores the search label and the delete icon.
 */
package com.norteren.searchimage.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.norteren.searchimage.R;

final class SearchTextWatcher
    implements TextWatcher
{

    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        fragment.refreshSuggestions(editable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        if (charsequence.length() == 0)
        {
            fragment.searchButton.setText(R.string.common_cancel);
            fragment.clearIcon.setImageResource(R.drawable.btn_voice);
            return;
        } else
        {
            fragment.searchButton.setText(R.string.common_search);
            fragment.clearIcon.setImageResource(R.drawable.search_btn_delete_normal);
            return;
        }
    }
}
