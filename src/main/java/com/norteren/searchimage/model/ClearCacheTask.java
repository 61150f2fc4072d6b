/*
 * Runs on the thread started by ImageCache.clear: it locks the cache, recycles every bitmap that
 * is still referenced and not yet recycled, then empties the map. Holding the cache's lock keeps
 * the synchronized putBitmap and recycleBitmap out while it runs, but getBitmap takes no lock.
 */
package com.norteren.searchimage.model;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.Set;

final class ClearCacheTask implements Runnable {

	final ImageCache cache;

	ClearCacheTask(ImageCache cache) {
		this.cache = cache;
	}

	@Override
	public final void run() {
		synchronized (cache) {
			try {
				Log.i("ImageCache", "Clear Bitmap");
				for (String key : (Set<String>) cache.bitmaps.keySet()) {
					Bitmap bitmap = (Bitmap) ((SoftReference) cache.bitmaps
							.get(key)).get();
					// already collected, nothing to recycle
					if (bitmap == null) {
						continue;
					}
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
						Log.d("BitmapManagerUtils", "Recycle Bitmap " + key);
					}
				}
				cache.bitmaps.clear();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
