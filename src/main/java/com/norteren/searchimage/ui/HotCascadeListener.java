/*
 * Connects CascadeView events to FragmentHot's loading and navigation. Load-more fetches the next
 * page only while hasMoreFlag is 0, and tapping an image opens ActivityImage for a result under
 * request code 0.
 */
package com.norteren.searchimage.ui;

import android.content.Intent;
import android.os.Bundle;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.widget.CascadeCallback;

final class HotCascadeListener implements CascadeCallback {
	final FragmentHot hot;

	HotCascadeListener(FragmentHot fragmentHot) {
		hot = fragmentHot;
	}

	@Override
	public final void onRefresh() {
		// A refresh always reloads page 1 as a user-started load.
		hot.loading = true;
		hot.cascadeView.finishRefresh();
		hot.loadPage(1);
	}

	@Override
	public final void onLoadMore() {
		// Flag 1 means the server reported no further pages, so the footer is closed and a toast
		// is shown.
		if (hot.hasMoreFlag == 0) {
			hot.loadPage(hot.pageIndex + 1);
		} else {
			UiHelper.showToast(R.string.loading_already_the_last_page);
			hot.cascadeView.finishRefresh();
		}
	}

	@Override
	public final void onItemSelected(ImageRecord imageRecord) {
		// resumed is cleared on the first tap and set again in onResume, so taps repeated before
		// the viewer opens start only one activity.
		if (hot.resumed) {
			hot.resumed = false;
			Bundle bundle = new Bundle();
			bundle.putInt(Constants.EXTRA_SOURCE, 0);//hot 0
			bundle.putInt(Constants.EXTRA_PAGE, hot.pageIndex);
			bundle.putInt(Constants.EXTRA_HAS_MORE, hot.hasMoreFlag);
			bundle.putSerializable(Constants.EXTRA_IMAGE, imageRecord);
			
			Intent intent = new Intent(hot.activity, 
					ActivityImage.class);
			intent.putExtras(bundle);
			// The result comes back to FragmentHot.onActivityResult, which checks request code 0.
			hot.startActivityForResult(intent, 0);
		}
	}
}
