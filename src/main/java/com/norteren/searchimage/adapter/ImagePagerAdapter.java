/*
 * Builds category pages for a ViewPager. Each position inflates the group or beauty layout
 * according to type and fills a CategoryViewHolder from that page. The holder is stored under
 * R.id.tag_key_holder next to an Integer position tag, which GroupPageSelectedRunnable uses to
 * find the page with findViewWithTag. The page count is fixed when the adapter is constructed.
 */
package com.norteren.searchimage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norteren.searchimage.R;
import com.norteren.searchimage.widget.CascadeViewWithText;

/**
 * 分类图片页适配器：类型1为图集（item_viewpager_group），2为美图（item_viewpager_beauty）。
 * 每页以位置（Integer）为标签，CategoryViewHolder存于 R.id.tag_key_holder 标签下。
 */
public class ImagePagerAdapter extends PagerAdapter {
	private final int count;
	private final int type;

	public ImagePagerAdapter(int count, int type) {
		this.count = count;
		this.type = type;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Any type other than 1 gets the beauty layout.
		View page = LayoutInflater.from(container.getContext()).inflate(
				type == 1 ? R.layout.item_viewpager_group : R.layout.item_viewpager_beauty, container, false);
		CategoryViewHolder holder = new CategoryViewHolder();
		holder.listView = (CascadeViewWithText) page.findViewById(R.id.cascade_view_with_text);
		holder.errorView = page.findViewById(R.id.item_tip);
		holder.retryButton = page.findViewById(R.id.item_tip_button);
		// 图集两列带边框，美图三列方形
		if (type == 1) {
			holder.listView.setColumns(2, 1);
		} else {
			holder.listView.setColumns(3, 2);
		}
		holder.listView.setParentView(page);
		// The int autoboxes to an Integer, so findViewWithTag(index) matches it by equals.
		page.setTag(position);
		page.setTag(R.id.tag_key_holder, holder);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
