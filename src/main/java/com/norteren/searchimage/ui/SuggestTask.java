/*
 * Fetches search suggestions for a keyword in the background and shows them under the input. The
 * raw reply is cut so that it starts at its first '[' and is handed to the fragment's
 * parseSuggestions. Its int result becomes the task's result. On the UI thread, a result of 0
 * appends suggestionList to historyList and refreshes the adapter. The list view is shown when
 * there are entries and no search is running, and hidden when there are none.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.view.View;

import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.HttpUtils;

import java.net.URLEncoder;

final class SuggestTask extends AsyncTask
{

    final SearchFragment fragment;

    SuggestTask(SearchFragment searchfragment)
    {
        fragment = searchfragment;
    }

    /**
     * Takes the keyword as keywords[0]. suggestions stays null when the fetch throws, returns null or has no '['.
     * It is passed to parseSuggestions in every case.
     */
    private Integer fetchSuggestions(String keywords[])
    {
        // The keyword is form-encoded before it replaces %key%; for example, a space becomes '+'.
        String url = Constants.SUGGEST_API.replace("%key%", URLEncoder.encode(keywords[0]));
        String suggestions = null;
        try
        {
            String text = HttpUtils.fetchText(url);
            // The suggestion list starts at the first JSON array bracket
            if (text != null && text.contains("["))
            {
                // Everything from the bracket to the end of the reply is kept, including any text
                // after the array.
                suggestions = text.substring(text.indexOf("["));
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return Integer.valueOf(fragment.parseSuggestions(suggestions));
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return fetchSuggestions((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        int status = ((Integer)result).intValue();
        // Any other status, or a null adapter, leaves the list untouched.
        if (status == 0 && fragment.adapter != null)
        {
            fragment.historyList.addAll(fragment.suggestionList);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.historyList.size() > 0)
            {
                if (!fragment.searching)
                {
                    fragment.listView.setVisibility(View.VISIBLE);
                }
            } else
            {
                fragment.listView.setVisibility(View.GONE);
            }
        }
    }
}
