/*
 * Runs one page of an image search for the fragment's keyword. onPreExecute shows the result grid,
 * plus a progress dialog only for page 1 when no search is pending. The background step fills the
 * query, page and a page size of 30 into the search URL, fetches it and parses the results.
 * onPostExecute either reports a network error, or stores the page in the keyword's category
 * record and feeds the grid. Either way it ends by clearing searchPending.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.Category;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;

import java.net.URLEncoder;
import java.util.ArrayList;

final class SearchTask extends AsyncTask
{

    final SearchFragment fragment;
    int page;

    public SearchTask(SearchFragment searchfragment, int page)
    {
        fragment = searchfragment;
        this.page = page;
    }

    /**
     * Returns null when the fetch yields null or anything throws, including a parse error.
     * onPostExecute treats null as a network failure.
     */
    private ArrayList fetchSearchResults()
    {
        // URLEncoder.encode without a charset uses the platform default encoding. For example,
        // page 2 replaces "%page%" with "2".
        String url = Constants.SEARCH_API_URL.replace("%query%", URLEncoder.encode(fragment.keyword)).replace("%page%", (new StringBuilder()).append(page).toString()).replace("%pageSize%", "30");
        Log.d("FragmentSearch", (new StringBuilder("Search Url = ")).append(url).toString());
        try
        {
            String text = HttpUtils.fetchText(url);
            if (text != null)
            {
                return SearchFragment.parseSearchResults(text);
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return fetchSearchResults();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        ArrayList arraylist;
        arraylist = (ArrayList)result;
        UiHelper.dismissProgressDialog();
        fragment.cascadeView.finishRefresh();
        if (arraylist == null)
        {
            UiHelper.showToast(R.string.error_network);
            fragment.cascadeView.finishRefresh();
            // Status -1 is shown only when the current record has nothing to display. Otherwise
            // the earlier results stay visible.
            if (fragment.currentRecord == null || fragment.currentRecord.getItems().size() == 0)
            {
                fragment.showStatus(-1);
            }
            Log.e("FragmentSearch", "SearchError");
        } else
        {
            fragment.currentPage = page;
            // The record is looked up by the keyword that was sent, whatever the input box holds now.
            fragment.currentRecord = Category.findByName(fragment.keyword);
            if (fragment.currentRecord == null)
            {
                fragment.currentRecord = new Category();
                fragment.currentRecord.setName(fragment.keyword);
                // Keep only the most recent searches
                if (AppConfig.categories.size() > 5)
                {
                    // For example, six records become five here and six again after the add.
                    AppConfig.categories.remove(0);
                }
                AppConfig.categories.add(fragment.currentRecord);
            }
            // A short page means there is nothing more to load
            if (arraylist.size() < 30)
            {
                // For example, 30 results leave the record loadable, while 29 mark it loaded. An
                // empty page also marks it loaded.
                fragment.currentRecord.markLoaded();
            }
            // The record's id holds the last page loaded, and the search grid's tap handler passes
            // it on as the page extra.
            fragment.currentRecord.setId(page);
            fragment.loadState = fragment.currentRecord.getLoadState();
            fragment.cascadeView.setRefreshState(fragment.currentRecord.getLoadState());
            // Page 1 replaces the record's items and the grid contents and stamps the refresh
            // time. Later pages append to both.
            if (page == 1)
            {
                fragment.currentRecord.getItems().clear();
                fragment.currentRecord.setTime(System.currentTimeMillis());
                fragment.currentRecord.getItems().addAll(arraylist);
                fragment.cascadeView.setRefreshTime(System.currentTimeMillis());
                fragment.cascadeView.setItems(arraylist, true);
            } else
            {
                fragment.currentRecord.getItems().addAll(arraylist);
                fragment.cascadeView.setItems(arraylist, false);
            }
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.cascadeView.setVisibility(View.VISIBLE);
            fragment.searchBackground.setBackgroundResource(R.drawable.bg_title2);
            // An empty first page switches to status -3 after the grid has been made visible.
            if (page == 1 && arraylist.size() == 0)
            {
                fragment.showStatus(-3);
            }
        }
        fragment.searchPending = false;
    }

    @Override
    protected final void onPreExecute()
    {
        if (!fragment.searchPending && page == 1)
        {
            UiHelper.showProgressDialog(fragment.activity, null);
        }
        fragment.listView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.cascadeView.setVisibility(View.VISIBLE);
        fragment.searchBackground.setBackgroundResource(R.drawable.bg_title2);
    }
}
