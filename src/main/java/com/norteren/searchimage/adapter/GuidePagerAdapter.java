/*
 * Builds a guide ViewPager from a fixed drawable set chosen by type, plus one trailing blank page.
 * Pages are created lazily and cached in pages, so coming back to a position re-adds the same view
 * instead of building a new one. release clears the drawables of the image pages created so far.
 * Only the last image page can report completion through the listener.
 */
package com.norteren.searchimage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norteren.searchimage.R;

/**
 * 引导页适配器：类型1为主界面/帮助引导，2为分类滑动提示，3为大图界面提示。
 * 引导图之后多一页空白页，滑到空白页时由监听器关闭引导。
 */
public class GuidePagerAdapter extends PagerAdapter {
	private final int[] images;
	private final GuideFinishListener listener;
	private final View[] pages;

	public GuidePagerAdapter(int type, GuideFinishListener listener) {
		// Any type other than 1 or 2 falls back to the single image prompt.
		if (type == 1) {
			images = new int[] { R.drawable.prompt_1, R.drawable.prompt_2, R.drawable.prompt_3,
					R.drawable.prompt_4, R.drawable.prompt_5 };
		} else if (type == 2) {
			images = new int[] { R.drawable.prompt_move };
		} else {
			images = new int[] { R.drawable.prompt_image };
		}
		this.listener = listener;
		// One extra slot holds the blank page. For example, type 1 gives 5 images and 6 pages, and
		// type 2 gives 2 pages.
		pages = new View[images.length + 1];
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pages[position] == null) {
			if (position < images.length) {
				ImageView image = new ImageView(container.getContext());
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(images[position]);
				// With type 1 this is position 4. If listener is null, the last image gets no
				// click handler.
				if (position == images.length - 1 && listener != null) {
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onGuideFinished();
						}
					});
				}
				pages[position] = image;
			} else {
				pages[position] = new View(container.getContext());
			}
		}
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	// 释放引导图
	public void release() {
		// Null slots for pages never instantiated fail instanceof, as does the plain blank View,
		// so only created ImageViews are cleared.
		for (View page : pages) {
			if (page instanceof ImageView) {
				((ImageView) page).setImageDrawable(null);
			}
		}
	}
}
