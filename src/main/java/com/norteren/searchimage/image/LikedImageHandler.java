/*
 * Applies the result of a favourites-list image load to its view, on the thread that created the
 * handler. The record's loading flag is cleared first. A bitmap is recycled when the view has been
 * rebound to a record whose url and large url both differ from this url. Otherwise it is shown,
 * flagged, cached under the url and announced. A null result closes the shared progress dialog and
 * reveals errorView.
 */
package com.norteren.searchimage.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;

final class LikedImageHandler extends Handler {
    final ImageRecord record;
    final ImageView imageView;
    final String url;
    final ImageCache cache;
    final View errorView;

    LikedImageHandler(ImageRecord record, ImageView imageView, String url, ImageCache cache, View errorView) {
        this.record = record;
        this.imageView = imageView;
        this.url = url;
        this.cache = cache;
        this.errorView = errorView;
    }

    @Override
    public final void handleMessage(Message msg) {
        record.setChecked(false);
        Bitmap bitmap = (Bitmap) msg.obj;
        if (bitmap != null) {
            // Both urls are accepted because setBitmapLiked may have loaded either the record's
            // url or its large-url fallback.
            if (imageView.getTag() != null
                    && !url.equals(((ImageRecord) imageView.getTag()).getUrl())
                    && !url.equals(((ImageRecord) imageView.getTag()).getLargeUrl())) {
                bitmap.recycle();
            } else {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.id.tag_key_has_image, (Boolean) true);
                cache.putBitmap(url, bitmap);
                ImageUtil.broadcastSetImage(url);
            }
        } else {
            UiHelper.dismissProgressDialog();
            errorView.setVisibility(View.VISIBLE);
        }

    }
}
