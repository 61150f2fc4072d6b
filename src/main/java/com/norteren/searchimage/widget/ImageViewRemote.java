/*
 * ImageView that loads an image from a URL through an ImageLoadTask, keeping at most one task and
 * cancelling the previous one on a new load or on detach. hasBitmap reports whether the last
 * bitmap set was non-null. notifySetImage broadcasts an image URL together with a success flag.
 */
package com.norteren.searchimage.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norteren.searchimage.base.BaseApplication;
import com.norteren.searchimage.common.Constants;
import com.norteren.searchimage.image.ImageCache;

public class ImageViewRemote extends ImageView {
	
	private boolean bitmapSet;
	private ImageLoadTask loadTask;
	ImageCache loadListener;
	
	// 广播图片设置结果
	static void notifySetImage(String imageUrl, boolean success) {
		// Receivers registered for this action get the URL and the success flag in the extras.
		Intent intent = new Intent("com.norteren.searchimage.receiver.setimage");
		Bundle bundle = new Bundle();
		bundle.putString(Constants.KEY_IMAGE_URL, imageUrl);
		bundle.putBoolean(Constants.KEY_SET_IMAGE_SUCCESS, success);
		intent.putExtras(bundle);
		BaseApplication.getContext().sendBroadcast(intent);
	}
	
	public ImageViewRemote(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final boolean hasBitmap() {
		return bitmapSet;
	}
	
	public final void setLoadListener(ImageCache listener) {
		this.loadListener = listener;
	}
	
	public final void loadImage(String imageUrl, int maxEdge, String entry) {
		// A null or empty URL returns early and leaves any running task as it is.
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}
		if (null != loadTask && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = new ImageLoadTask(this, imageUrl, maxEdge, entry);
		loadTask.execute();
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Setting null clears the flag that hasBitmap reports.
		bitmapSet = bitmap != null;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (null != loadTask && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Skips drawing when there is no drawable.
		if (getDrawable() != null) {
			super.onDraw(canvas);
		}
	}
	
}
