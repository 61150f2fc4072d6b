package com.norteren.searchimage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.ImageUtil;

import java.io.File;

/**
 * 壁纸预览：裁剪后的图片铺在桌面示意页之后，左右滑动示意页时图片随之平移，如同桌面壁纸。
 */
public class ViewWallpaperPreview extends FrameLayout implements ViewPager.OnPageChangeListener {

	private ImageView wallpaperImage;
	private ViewPager pager;
	private Bitmap bitmap;

	public ViewWallpaperPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_wallpaper_preview, this);
		wallpaperImage = (ImageView) findViewById(R.id.wallpaper_imageview);
		wallpaperImage.setScaleType(ImageView.ScaleType.MATRIX);
		pager = (ViewPager) findViewById(R.id.wallpaper_viewpager);
		pager.setAdapter(new WallpaperPageAdapter());
		pager.setOnPageChangeListener(this);
	}

	/**
	 * Shows the image at path behind the pages; an unreadable file shows nothing.
	 */
	public final void showPreview(String path) {
		Bitmap decoded = null;
		try {
			decoded = ImageUtil.decodeScaledFile(new File(path), AppConfig.screenWidth * 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (decoded == null) {
			return;
		}
		hidePreview();
		bitmap = decoded;
		wallpaperImage.setImageBitmap(bitmap);
		pager.setCurrentItem(0);
		setVisibility(VISIBLE);
		onPageScrolled(0, 0, 0);
	}

	public final void hidePreview() {
		setVisibility(GONE);
		wallpaperImage.setImageBitmap(null);
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (bitmap == null) {
			return;
		}
		// The image fills the height; the pages move it from its left edge to its right edge
		int height = getHeight() > 0 ? getHeight() : AppConfig.screenHeight;
		int width = getWidth() > 0 ? getWidth() : AppConfig.screenWidth;
		float scale = (float) height / bitmap.getHeight();
		float range = bitmap.getWidth() * scale - width;
		int last = pager.getAdapter().getCount() - 1;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		if (range > 0) {
			matrix.postTranslate(-range * (position + offset) / last, 0);
		}
		wallpaperImage.setImageMatrix(matrix);
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
