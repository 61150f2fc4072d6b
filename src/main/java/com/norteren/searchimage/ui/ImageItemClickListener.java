/*
 * Opens ActivityImage when a row in GroupFragment's group list is clicked, passing the current
 * tab's category id, page count, has-more flag and the clicked position. Request code 1 returns
 * the result to the fragment's onActivityResult.
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.bean.SearchItem;

/**
 * 点击某一个group列表项
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final GroupFragment fragment;

    ImageItemClickListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View imageView, int index, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.EXTRA_SOURCE, 1);
        bundle.putString(Constants.EXTRA_CATEGORY_ID, ((SearchItem) this.fragment.categories
                .get(this.fragment.currentIndex)).getCategoryId());
        bundle.putInt(Constants.EXTRA_PAGE, (Integer) this.fragment.pageCounts.get(this.fragment.currentIndex));
        bundle.putInt(Constants.EXTRA_HAS_MORE, (Integer) this.fragment.hasMoreFlags
                .get(this.fragment.currentIndex));
        // The adapter position is passed unchanged as the starting image index.
        bundle.putInt(Constants.EXTRA_INDEX, index);
        Intent intent = new Intent();
        intent.setClass(this.fragment.activity, ActivityImage.class);
        intent.putExtras(bundle);
        this.fragment.startActivityForResult(intent, 1);
    }

}
