/*
 * Reacts to pager page changes. It cancels a running image load, ends the pull-refresh left on the
 * page that was loading, and posts PageSelectedRunnable to update the tabs and load the new page.
 */
package com.norteren.searchimage.ui;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norteren.searchimage.R;
import com.norteren.searchimage.adapter.CategoryViewHolder;
import com.norteren.searchimage.image.UiHelper;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	
	final BeautyFragment	owner;
	
	PageChangeListener(BeautyFragment target) {
		this.owner = target;
	}
	
	@Override
	public final void onPageSelected(int position) {
		if (owner.imageTask != null && owner.imageTask.getStatus() != AsyncTask.Status.FINISHED) {
			owner.imageTask.cancel(true);
			UiHelper.dismissProgressDialog();
			// 停止之前的下拉刷新
			if (owner.getPageIndex(owner.currentCategory, owner.currentSubCategory) != position) {
				View view = owner.viewPager.findViewWithTag(owner.getPageIndex(owner.currentCategory, owner.currentSubCategory));
				if (view != null) {
					CategoryViewHolder holder = (CategoryViewHolder) view.getTag(R.id.tag_key_holder);
					if (holder != null) {
						holder.listView.onRefreshComplete();
					}
				}
			}
		}
		// Posted so the tab update runs after the pager has finished handling the selection.
		owner.viewPager.post(new PageSelectedRunnable(this, position));
	}
	
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageScrollStateChanged(int state) {}

}
