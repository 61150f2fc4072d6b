/*
 * Applies the result of a thumbnail load to its view, on the thread that created the handler. A
 * bitmap for a view now bound to a record with another small url is recycled. Otherwise it is
 * shown, flagged, cached and announced. A null result is ignored, with no error view.
 */
package com.norteren.searchimage.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;

final class SmallImageHandler extends Handler {
    final ImageView imageView;
    final String url;
    final ImageCache cache;

    SmallImageHandler(ImageView imageView, String url, ImageCache cache) {
        this.imageView = imageView;
        this.url = url;
        this.cache = cache;

    }

    @Override
    public final void handleMessage(Message msg) {
        Bitmap bitmap = (Bitmap) msg.obj;
        if (bitmap != null) {
            if (imageView.getTag() != null
                    && !url.equals(((ImageRecord) imageView.getTag()).getSmallUrl())) {
                bitmap.recycle();
            } else {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.id.tag_key_has_image, (Boolean) true);
                // The cache may be null, which setBitmapSmall also allows, and then the bitmap is
                // only shown.
                if (cache != null) {
                    cache.putBitmap(url, bitmap);
                }
                ImageUtil.broadcastSetImage(url);
            }
        }
    }
}
