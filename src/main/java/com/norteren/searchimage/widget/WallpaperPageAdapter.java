package com.norteren.searchimage.widget;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norteren.searchimage.R;

/**
 * The three home-screen pages of the wallpaper preview: a top, a middle and one of three bottoms.
 */
final class WallpaperPageAdapter extends PagerAdapter {

	private final int[] bottoms = { R.drawable.wallpaper_bottom_1, R.drawable.wallpaper_bottom_2,
			R.drawable.wallpaper_bottom_3 };

	@Override
	public int getCount() {
		return bottoms.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_viewpager_wallpaper, null);
		((ImageView) page.findViewById(R.id.item_iv_wallpaper_top)).setImageResource(R.drawable.wallpaper_top);
		((ImageView) page.findViewById(R.id.item_iv_wallpaper_middle)).setImageResource(R.drawable.wallpaper_middle);
		((ImageView) page.findViewById(R.id.item_iv_wallpaper_bottom)).setImageResource(bottoms[position]);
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
