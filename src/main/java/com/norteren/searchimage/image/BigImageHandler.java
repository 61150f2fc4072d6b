/*
 * Applies the result of a large-image load to its view, on the thread that created the handler.
 * The loading flag set on the record by setBitmapBig is cleared first, whatever the result. If the
 * view's tag is now a record with another large url, the bitmap is recycled. Otherwise it is
 * shown, flagged on the view, cached under its url and announced by broadcast. A null result
 * closes the shared progress dialog and reveals errorView.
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

final class BigImageHandler extends Handler {
    final ImageRecord record;
    final ImageView imageView;
    final String url;
    final ImageCache cache;
    final View errorView;

    BigImageHandler(ImageRecord record, ImageView imageView, String url, ImageCache cache, View errorView) {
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
            if (imageView.getTag() != null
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
