package com.norteren.searchimage.ui;

import android.content.Intent;
import android.os.Bundle;

import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.CascadeCallback;

/**
 * Callback for the search result grid. It opens a tapped image, loads the next page on a pull at
 * the end and searches the input again on a pull to refresh.
 */
final class SearchCascadeListener
    implements CascadeCallback
{

    final SearchFragment fragment;

    SearchCascadeListener(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    @Override
    public final void onItemSelected(ImageRecord imagerecord)
    {
        // Taps are ignored unless the fragment is resumed. currentRecord must be non-null here
        // because its name, page and load state are copied.
        if (fragment.resumed)
        {
            fragment.resumed = false;
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.EXTRA_SOURCE, 3);
            bundle.putSerializable(Constants.EXTRA_IMAGE, imagerecord);
            bundle.putSerializable(Constants.EXTRA_KEY, fragment.currentRecord.getName());
            bundle.putSerializable(Constants.EXTRA_PAGE, fragment.currentRecord.getId());
            bundle.putSerializable(Constants.EXTRA_HAS_MORE, fragment.currentRecord.getLoadState());
            Intent intent = new Intent(fragment.activity, ActivityImage.class);
            intent.putExtras(bundle);
            // The request code 3 is the same value as the source 3 put in the bundle.
            fragment.startActivityForResult(intent, 3);
        }
    }

    @Override
    public final void onLoadMore()
    {
        // Asks for the page after the last one loaded. For example, currentPage 2 requests page 3.
        fragment.searchPage(1 + fragment.currentPage, false);
    }

    @Override
    public final void onRefresh()
    {
        fragment.searchInput();
    }
}
