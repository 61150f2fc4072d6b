/*
 * Loads one page of images for a sub-category of BeautyFragment in the background, trying the
 * network first and falling back to the cached response for the same URL. onPreExecute hides error
 * views and may show a cancellable progress dialog. doInBackground builds the page URL from the
 * fragment's page counter and parses the reply with the fragment's parser. onPostExecute drops the
 * result if the user has moved to another tab. Otherwise it updates the fragment's page counter,
 * image list, has-more state and the list or error view.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.SearchItem;
import com.norteren.searchimage.image.CacheUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.UiHelper;

import java.util.ArrayList;

/**
 * 加载 category 列表图集的任务
 */
final class CategoryListTask extends AsyncTask {

    /**
     * Set in fetchImages from the request argument; onPostExecute compares it with the selected
     * sub-category's id to discard results for a tab the user has left.
     */
    private String categoryId;

    /**
     * onPreExecute sets this true and fetchImages clears it only after a network reply parses, so
     * after the fetch, true means the data came from cache or nothing loaded.
     */
    private boolean useCache = false;

    final BeautyFragment fragment;

    CategoryListTask(BeautyFragment beautyFragment) {
        super();
        this.fragment = beautyFragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // params[0] is the category id passed to execute.
        return fetchImages((String) params[0]);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void onPostExecute(Object object) {
        ArrayList images = (ArrayList) object;

        UiHelper.dismissProgressDialog();
        this.fragment.getCurrentHolder().listView.setVisibility(View.VISIBLE);
        this.fragment.getCurrentHolder().listView.onRefreshComplete();
        // 不是当前Tab
        if (!this.categoryId.equals(
                ((SearchItem) ((ArrayList) fragment.subCategories.get(
                        ((SearchItem) fragment.categories.get(fragment.currentCategory)).getCategoryId())).get(
                        fragment.currentSubCategory)).getCategoryId())) {
            // The result belongs to another tab, so lists and counters stay untouched; clearing
            // isLoadingMore still lets the next load start.
            Log.d("FragmentBeauty", " id error");
            this.fragment.isLoadingMore = false;
            return;
        }
        // 当前Tab
        if (images == null) {
            UiHelper.showToast(R.string.error_network);
        } else {
            // pageNumbers counts pages loaded for the pager position and is bumped before use, so
            // a first page reads as 1: count 0 asked for page 1, becomes 1, and old images are
            // cleared.
            fragment.pageNumbers.put(fragment.viewPager.getCurrentItem(), (Integer) fragment.pageNumbers
                    .get(fragment.viewPager.getCurrentItem()) + 1);
            if ((Integer) fragment.pageNumbers.get(fragment.viewPager.getCurrentItem()) == 1) {
                ((ArrayList) fragment.pageImages.get(fragment.viewPager.getCurrentItem())).clear();
            }
            ((ArrayList) fragment.pageImages.get(fragment.viewPager.getCurrentItem())).addAll(images);

            // Items reach the list view when this is not a load-more or when the data came from
            // the network; cached data during a load-more is kept only in pageImages.
            if (!fragment.isLoadingMore || !useCache) {
                if ((Integer) fragment.pageNumbers.get(fragment.viewPager.getCurrentItem()) == 1 && !useCache) {
                    // Only a first page that came from the network records the refresh time of the
                    // tab.
                    fragment.saveRefreshTime();
                }

                // A first page, or any page into an empty list, replaces the list contents (flag
                // true); later pages are appended (flag false).
                if (fragment.getCurrentHolder().listView.isEmpty()
                        || (Integer) fragment.pageNumbers.get(fragment.viewPager.getCurrentItem()) == 1) {
                    fragment.getCurrentHolder().listView.addItems(images, true);
                } else {
                    fragment.getCurrentHolder().listView.addItems(images, false);
                }
            }
            fragment.pageStatus.put(fragment.viewPager.getCurrentItem(), fragment.hasMore);
            fragment.getCurrentHolder().listView.setTextMode(fragment.hasMore);
        }
        // show load error prompt or list view
        if (fragment.getCurrentHolder().listView.isEmpty()) {
            fragment.getCurrentHolder().listView.setVisibility(View.INVISIBLE);
            fragment.getCurrentHolder().errorView.setVisibility(View.VISIBLE);
            // Retry goes through BeautyPageRetryListener to the fragment's loadImages.
            fragment.getCurrentHolder().retryButton.setOnClickListener(new BeautyPageRetryListener(this));
        } else {
            fragment.getCurrentHolder().listView.setVisibility(View.VISIBLE);
            fragment.getCurrentHolder().errorView.setVisibility(View.INVISIBLE);
        }
        this.fragment.isLoadingMore = false;
    }

    @Override
    protected final void onPreExecute() {
        // Reset before every fetch; fetchImages clears it on a network success.
        useCache = true;

        this.fragment.errorLayout.setVisibility(View.GONE);

        // No dialog while the activity is finishing or before the page view exists, and only an
        // empty list gets one, so pull-to-refresh and load-more run without it; cancelling it
        // calls TaskCancelListener.
        if (!this.fragment.activity.isFinishing() && this.fragment.getCurrentHolder() != null) {
            this.fragment.getCurrentHolder().errorView.setVisibility(View.INVISIBLE);
            if (this.fragment.getCurrentHolder().listView.isEmpty()) {
                UiHelper.showProgressDialog(this.fragment.activity, new TaskCancelListener(this));
            }
        }
    }

    private ArrayList fetchImages(String... strings) {
        // The requested page is pages already loaded plus one: with 2 loaded, page becomes 3, 12
        // items per page in the URL.
        int page = 1;
        if (this.fragment.pageNumbers.get(this.fragment.viewPager.getCurrentItem()) != null) {
            page = (Integer) this.fragment.pageNumbers.get(this.fragment.viewPager.getCurrentItem()) + 1;
        }
        this.categoryId = strings[0];
        String url = Constants.BEAUTY_BY_CATEGORY_API.replace("%id%", categoryId)
                .replace("%page%", page + "")
                .replace("%pageSize%", "12");
        Log.d("FragmentBeauty", "GetSubCategoryList Url = " + url);

        try {
            String response = HttpUtils.fetchText(url);
            if (response != null) {
                ArrayList images = this.fragment.parseImageList(response);
                if (images != null) {
                    // Only replies that parse are cached, keyed by the full URL, so each page of
                    // each category has its own entry.
                    CacheUtils.saveCache(url, response);
                    this.useCache = false;
                    Log.d("FragmentBeauty", "Get Beauty Category list from net");
                    return images;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached on a null reply, a null parse or an exception; the cache is read only when
        // useCache is still true.
        if (useCache) {
            //获取cache数据
            String response2 = CacheUtils.readCache(url);
            if (response2 != null) {
                Log.d("FragmentBeauty", "Get Beauty Category list from cache");
                return this.fragment.parseImageList(response2);
            }
        }
        // A null result makes onPostExecute show the network error toast.
        return null;
    }
}
