/*
 * Maps string keys to soft references of bitmaps, so the garbage collector may drop a bitmap under
 * memory pressure and a later lookup then misses. putBitmap, recycleBitmap and clear synchronize
 * on the instance, and clear returns at once while a ClearCacheTask thread does the work.
 */
package com.norteren.searchimage.model;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class ImageCache {

	HashMap bitmaps;

	public ImageCache() {
		bitmaps = new HashMap();
	}

	public final HashMap getBitmaps() {
		return bitmaps;
	}

	public final Bitmap getBitmap(String key) {
		if (bitmaps.containsKey(key)) {
			Bitmap bitmap = (Bitmap) ((SoftReference) bitmaps.get(key)).get();
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
		}
		return null;
	}

	public final synchronized void putBitmap(String key, Bitmap bitmap) {
		if (key == null || bitmap == null)
			return;
		// An existing entry is replaced only when its bitmap was collected or recycled; otherwise
		// the bitmap stored first stays and the new one is ignored.
		if (bitmaps.containsKey(key)) {
			Bitmap b = (Bitmap) ((SoftReference) bitmaps.get(key)).get();
			if (b == null || b.isRecycled()) {
				bitmaps.put(key, new SoftReference(bitmap));
			}
		} else {
			bitmaps.put(key, new SoftReference(bitmap));
		}
		Log.d("ImageCache", "Add image to cache. Url = " + key);
	}

	public final synchronized void recycleBitmap(String key) {
		try {
			if (key != null && bitmaps.containsKey(key)
					&& bitmaps.get(key) != null) {
				Bitmap bitmap = (Bitmap) ((SoftReference) bitmaps.remove(key))
						.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					Log.i("ImageCache", "Recycle Bitmap " + key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final synchronized void clear() {
		new Thread(new ClearCacheTask(this)).start();
	}

}
