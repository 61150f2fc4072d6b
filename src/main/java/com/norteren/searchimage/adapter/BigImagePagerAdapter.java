/*
 * Shows a list of ImageRecord objects in a ViewPager, one image page per position. Each call
 * inflates a fresh page, tags it, and passes its ImageView, record, the shared ImageCache and the
 * tip view to ImageUtil. The liked flag decides which ImageUtil method is called. destroyItem only
 * removes the page view, so pages are never reused.
 */
package com.norteren.searchimage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.ImageUtil;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;

import java.util.ArrayList;

/**
 * 大图浏览的页面适配器：每页一张大图，页面根视图以位置为标签，图片视图以ImageRecord为标签。
 * liked为true时按收藏图片加载（先读收藏目录）。
 */
public class BigImagePagerAdapter extends PagerAdapter {
	private final ArrayList images;
	private final ImageCache imageCache;
	private final boolean liked;

	public BigImagePagerAdapter(ArrayList images, ImageCache imageCache, boolean liked) {
		this.images = images;
		this.imageCache = imageCache;
		this.liked = liked;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager_image, null);
		// The boxed Integer position lets a page be found later with findViewWithTag(position).
		page.setTag(Integer.valueOf(position));
		// images is a raw list, so any element that is not an ImageRecord fails this cast with
		// ClassCastException.
		ImageRecord record = (ImageRecord) images.get(position);
		ImageView imageView = (ImageView) page.findViewById(R.id.item_iv_image_detail);
		imageView.setTag(record);
		View tip = page.findViewById(R.id.item_tip);
		if (liked) {
			ImageUtil.setBitmapLiked(imageView, record, imageCache, tip);
		} else {
			ImageUtil.setBitmapBig(imageView, record, imageCache, tip);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key object.
		return view == object;
	}
}
