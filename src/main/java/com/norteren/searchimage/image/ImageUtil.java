/*
 * Decodes images from resources, byte arrays and files at a reduced size, checks whether files or
 * bytes hold an image, and binds cached or loaded bitmaps to ImageViews. Each decoder first reads
 * only the bounds, picks an inSampleSize from the image width and maxWidth, and decodes with
 * RGB_565. Where needed it then rescales or crops, and the byte and file decoders retry with a
 * larger sample size on OutOfMemoryError. The three setBitmap methods either show a cached bitmap
 * at once or queue a task whose handler later shows, caches and announces the result. Both paths
 * compare the view's ImageRecord tag with the url, so a view rebound to another record does not
 * get a stale image.
 */
package com.norteren.searchimage.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.model.ImageCache;
import com.norteren.searchimage.model.ImageRecord;
import com.norteren.searchimage.task.ImageLoadTask;
import com.norteren.searchimage.task.LikedImageTask;
import com.norteren.searchimage.task.TaskQueue;
import com.norteren.searchimage.ui.BaseApplication;

import java.io.File;

/**
 * 图片工具类
 */
public final class ImageUtil {
    static Bitmap placeholder = null;

    // 从资源文件中加载按比例压缩的位图
    public static Bitmap decodeScaledResource(int resId, int maxWidth) {
        // Decodes a drawable resource at full size when maxWidth is at least its width. Otherwise
        // it only samples down, with no exact rescale to maxWidth afterwards.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels and returns
        // null, so ret stays null if a later decode throws.
        opts.inJustDecodeBounds = true;
        Bitmap ret = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), resId, opts);
        // RGB_565 takes two bytes per pixel and has no alpha channel, which halves memory against
        // ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inJustDecodeBounds = false;
        try {
            if (maxWidth >= opts.outWidth) {
                ret = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), resId, opts);
                if (ret != null) {
                    Log.d("ImageUtil", "The image is not resized");
                } else {
                    Log.e("ImageUtil", "createScaledBitmap byte Error");
                }
            } else {
                // maxWidth 0 reaches this branch for any positive width and means full size; the
                // check also keeps the division below from dividing by zero.
                if (maxWidth == 0) {
                    opts.inSampleSize = 1;
                } else {
                    // Example: width 1000 and maxWidth 300 give 1000 / 300 + 1 = 4. The extra 1
                    // still samples when the width is only slightly above maxWidth: 400 / 300 + 1
                    // = 2.
                    opts.inSampleSize = opts.outWidth / maxWidth + 1;
                }
                ret = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), resId, opts);
                if (ret != null) {
                    Log.d("ImageUtil", "The image is resized---->" + ret.getWidth() + "*" + ret.getHeight());
                } else {
                    Log.e("ImageUtil", "createScaledBitmap byte Error");
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from either decode is logged and leaves ret null.
            e.printStackTrace();
            Log.e("ImageUtil", "createScaledBitmap byte too big");
        }
        return ret;
    }

    // 按比例创建非正方形图片
    public static Bitmap decodeScaledBytes(byte[] data, int maxWidth) {
        // Decodes image bytes to a width of at most maxWidth (0 keeps the image's width), keeping
        // the aspect ratio. Null or empty data, bytes that are not an image, or a failed decode
        // give null.
        if (data == null || data.length <= 0) {
            return null;
        }

        Bitmap ret = null;
        boolean bRet = true;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Bounds-only pass: outWidth and outHeight stay non-positive when the bytes do not read as
        // an image, and the check below turns that into a null result.
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        Log.d("ImageUtil", "original bitmap size = " + opts.outWidth + "*" + opts.outHeight);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            Log.e("ImageUtil", "createFixSizeBitmap data is not image file");
            bRet = false;
        }

        if (bRet) {
            // Reuses the same options object for the real decode, so the bounds flag must be
            // switched off here or the next decode would return no pixels.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inJustDecodeBounds = false;

            Bitmap tempBitmap = null;
            if (maxWidth == 0) {
                opts.inSampleSize = 1;
            } else {
                // Truncating ratio: 1000 / 300 gives a sample of 3. When maxWidth exceeds the
                // width the result is 0, which the decoder treats like 1.
                opts.inSampleSize = opts.outWidth / maxWidth;
            }

            // The retry helper may raise opts.inSampleSize after memory errors, so the decoded
            // width can come out smaller than this first choice.
            tempBitmap = decodeBytesWithRetry(data, opts);

            if (tempBitmap != null) {
                if (maxWidth == 0 || tempBitmap.getWidth() <= maxWidth) {
                    ret = tempBitmap;
                } else {

                    // The height keeps the aspect ratio: a 500x400 decode with maxWidth 300
                    // becomes 300 by 400 * 300 / 500 = 240. The larger source is recycled once the
                    // scaled copy exists.
                    ret = Bitmap.createScaledBitmap(tempBitmap, maxWidth, tempBitmap.getHeight() * maxWidth
                            / tempBitmap.getWidth(), true);
                    tempBitmap.recycle();
                }

                if ((ret != null)) {
                    Log.d("ImageUtil", "Bitmap byte size = " + ret.getWidth() + "*" + ret.getHeight());
                }
            }
        }
        return ret;
    }

    // 创建正方形图片
    public static Bitmap decodeSquareBytes(byte[] data, int maxWidth) {
        // Produces a square bitmap. The image is decoded near maxWidth and, if it is not already
        // square, cropped to its shorter side; null, empty or non-image data gives null.
        if (data == null || data.length <= 0) {
            return null;
        }

        Bitmap ret = null;
        boolean bRet = true;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        Log.d("ImageUtil", "original bitmap size = " + opts.outWidth + "*" + opts.outHeight);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            Log.e("ImageUtil", "createFixSizeBitmap data is not image file");
            bRet = false;
        }

        if (bRet) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inJustDecodeBounds = false;

            Bitmap tempBitmap = null;
            if (maxWidth == 0) {
                opts.inSampleSize = 1;
            } else {
                // Rounded ratio instead of truncation: 1000 / 300 = 3.33, and adding 0.5 gives 3;
                // 1100 / 300 = 3.67 gives 4.
                opts.inSampleSize = (int) (1.0f * opts.outWidth / maxWidth + 0.5);
            }

            tempBitmap = decodeBytesWithRetry(data, opts);

            if (tempBitmap != null) {
                if (tempBitmap.getWidth() == tempBitmap.getHeight()) {
                    if (maxWidth == 0 || tempBitmap.getWidth() <= maxWidth) {
                        ret = tempBitmap;
                    } else {
                        // Square but too wide: it is scaled to exactly maxWidth on both sides and
                        // the source is recycled.
                        ret = Bitmap.createScaledBitmap(tempBitmap, maxWidth, maxWidth, true);
                        tempBitmap.recycle();
                    }
                } else {
                    // Crops to the shorter side. A 400x300 decode gives w 300 and xOffset 50,
                    // which keeps the horizontal middle. A 300x400 decode keeps x 0 and y 0, so
                    // the top square is used. The crop is not rescaled to maxWidth.
                    int w = tempBitmap.getWidth();
                    int xOffset = 0;
                    if (tempBitmap.getWidth() > tempBitmap.getHeight()) {
                        w = tempBitmap.getHeight();
                        xOffset = (tempBitmap.getWidth() - w) / 2;
                    }
                    ret = Bitmap.createBitmap(tempBitmap, xOffset, 0, w, w);
                    tempBitmap.recycle();
                }

                if ((ret != null)) {
                    Log.d("ImageUtil", "Bitmap byte size = " + ret.getWidth() + "*" + ret.getHeight());
                }
            }
        }
        return ret;
    }

    /**
     * Decodes with opts. On each OutOfMemoryError it raises opts.inSampleSize by one and tries
     * again, and an error at sample size 6 ends the loop with null. Example: a start of 3 allows
     * tries at 3, 4, 5 and 6. The raised sample size stays in the caller's opts.
     */
    private static Bitmap decodeBytesWithRetry(byte[] data, BitmapFactory.Options opts) {
        Bitmap bitmap = null;
        while (true) {
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                break;
            } catch (OutOfMemoryError e) {
                if (opts.inSampleSize == 6) {
                    break;
                }
                opts.inSampleSize++;
            }
        }
        return bitmap;
    }

    // 从文件加载按比例压缩的图片
    public static Bitmap decodeScaledFile(File file, int maxWidth) {
        // Decodes an image file to a width of at most maxWidth (0 keeps the image's width), keeping
        // the aspect ratio. A null or missing file gives null.
        if (file == null || !file.exists()) {
            return null;
        }

        Bitmap ret = null;
        boolean bRet = true;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        Log.d("ImageUtil", "original bitmap size = " + opts.outWidth + "*" + opts.outHeight);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            // A file whose bounds cannot be read is deleted first. Then a checked Exception with
            // the message file_is_bad is thrown through sneakyThrow, so callers must catch
            // Exception, not only RuntimeException, to survive bad files.
            file.delete();
            Log.e("ImageUtil", "createFixSizeBitmap file is not image file");
            bRet = false;
            throw ImageUtil.<RuntimeException>sneakyThrow(new Exception("file_is_bad"));
        }

        if (bRet) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inJustDecodeBounds = false;
            Bitmap tempBitmap = null;
            if (maxWidth == 0) {
                opts.inSampleSize = 1;
            } else {
                // Same truncating ratio and the same rescale after decoding as decodeScaledBytes.
                opts.inSampleSize = opts.outWidth / maxWidth;
            }

            tempBitmap = decodeFileWithRetry(file, opts);

            if (tempBitmap != null) {
                if (maxWidth == 0 || tempBitmap.getWidth() <= maxWidth) {
                    ret = tempBitmap;
                } else {
                    ret = Bitmap.createScaledBitmap(tempBitmap, maxWidth, tempBitmap.getHeight() * maxWidth
                            / tempBitmap.getWidth(), true);
                    tempBitmap.recycle();
                }
                if ((ret != null)) {
                    Log.d("ImageUtil", "Bitmap file size = " + ret.getWidth() + "*" + ret.getHeight());
                }
            }
        }
        return ret;
    }

    /**
     * File counterpart of decodeBytesWithRetry, with the same increment-and-stop-at-6 rule. It
     * reads the file again on every try.
     */
    private static Bitmap decodeFileWithRetry(File file, BitmapFactory.Options opts) {
        Bitmap bitmap = null;
        while (true) {
            try {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                break;
            } catch (OutOfMemoryError e) {
                if (opts.inSampleSize == 6) {
                    break;
                }
                opts.inSampleSize++;
            }
        }
        return bitmap;
    }

    // 设置缩略图
    public static void setBitmapSmall(ImageView imageView, ImageRecord record, ImageCache imageCache) {
        String url = record.getSmallUrl();
        if (url == null || url.equals("")) {
            Log.w("ImageUtil", "setBitmapSmall Url is " + url);
            return;
        }

        // Thumbnails load at half the screen width, e.g. 360 on a screen 720 pixels wide.
        int width = AppConfig.screenWidth / 2;
        // A null imageCache, a missing entry or a recycled entry all count as a miss and queue a
        // load.
        if (imageCache != null && imageCache.getBitmap(url) != null && !imageCache.getBitmap(url).isRecycled()) {
            // Precondition: the view's tag, when set, is the ImageRecord the view currently
            // displays, or this cast fails. If that record's small url differs, the view was
            // rebound, so the cache is asked to recycle this url's bitmap instead of showing it.
            if (imageView.getTag() != null
                    && !url.equals(((ImageRecord) imageView.getTag()).getSmallUrl())) {
                imageCache.recycleBitmap(url);
            } else {
                imageView.setImageBitmap(imageCache.getBitmap(url));
                // The flag uses its own tag key, so the ImageRecord kept as the view's plain tag
                // is left in place.
                imageView.setTag(R.id.tag_key_has_image, (Boolean) true);
                broadcastSetImage(url);
                Log.i("ImageUtil", "Set Image From Cache");
            }
        } else {
            // Miss: the task loads the url at this width and hands the bitmap to
            // SmallImageHandler, which runs the same tag check before showing and caching it.
            SmallImageHandler handler = new SmallImageHandler(imageView, url, imageCache);
            ImageLoadTask task = new ImageLoadTask(url, width, handler);
            TaskQueue.add(task);
        }

    }

    // 设置大图
    public static void setBitmapBig(ImageView imageView, ImageRecord record, ImageCache imageCache, View errorView) {
        String url = record.getLargeUrl();
        // isEmpty covers both null and an empty url.
        if (TextUtils.isEmpty(url)) {
            Log.w("ImageUtil", "setBitmapBig Url is " + url);
            return;
        }
        // Large images load at the full screen width.
        int width = AppConfig.screenWidth;
        // imageCache must be non-null here, unlike in setBitmapSmall.
        Bitmap bitmap = imageCache.getBitmap(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (imageView.getTag() != null
                    && !url.equals(((ImageRecord) imageView.getTag()).getLargeUrl())) {
                imageCache.recycleBitmap(url);
            } else {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.id.tag_key_has_image, (Boolean) true);
                broadcastSetImage(url);
                Log.i("ImageUtil", "Set Image From Cache");
            }
        } else {
            BigImageHandler handler = new BigImageHandler(record, imageView, url, imageCache, errorView);
            ImageLoadTask task = new ImageLoadTask(url, width, handler);
            TaskQueue.add(task);
            // Marks the record as loading; BigImageHandler clears the flag when the result
            // arrives, whether it is a bitmap or null.
            record.setChecked(true);
        }
    }

    // 设置收藏列表图片
    public static void setBitmapLiked(ImageView imageView, ImageRecord record, ImageCache imageCache, View errorView) {
        String url = record.getUrl();
        // Prefers the record's own url. When reachable is 0 or that url is empty it falls back to
        // the large url, and with both empty nothing is loaded.
        if (record.getReachable() == 0 || TextUtils.isEmpty(url)) {
            url = record.getLargeUrl();
            if (TextUtils.isEmpty(url)) {
                Log.w("ImageUtil", "setBitmapLiked Url is " + url);
                return;
            }
        }

        int width = AppConfig.screenWidth;
        Bitmap bitmap = imageCache.getBitmap(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            // The view still counts as bound if its record has this url as either its url or its
            // large url, because either one may have been chosen above.
            if (imageView.getTag() != null
                    && !url.equals(((ImageRecord) imageView.getTag()).getUrl())
                    && !url.equals(((ImageRecord) imageView.getTag()).getLargeUrl())) {
                imageCache.recycleBitmap(url);
            } else {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(R.id.tag_key_has_image, (Boolean) true);
                broadcastSetImage(url);
                Log.i("ImageUtil", "Set Image From Cache");
            }
        } else {
            LikedImageHandler handler = new LikedImageHandler(record, imageView, url, imageCache, errorView);
            // The task receives a key of the form largeKey.format, the chosen url and the large
            // url, along with the width and the handler that applies the result.
            LikedImageTask task = new LikedImageTask(record.getLargeKey() + "." + record.getFormat(), url, record
                    .getLargeUrl(), width, handler);
            TaskQueue.add(task);
            record.setChecked(true);
        }
    }

    /**
     * Announces that a view now shows the image for url. The url travels under Constants.EXTRA_TAG
     * in a broadcast with this action, sent through the application context so receivers can match
     * it to their own views.
     */
    static void broadcastSetImage(String url) {
        Intent intent = new Intent("com.norteren.searchimage.receiver.setimage");
        Bundle bundle = new Bundle();
        bundle.putString(Constants.EXTRA_TAG, url);
        intent.putExtras(bundle);
        BaseApplication.getContext().sendBroadcast(intent);
    }

    // 检查文件是否是图片文件
    public static boolean isImageFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean bRet = true;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        Log.d("ImageUtil", "ImageFile size = " + opts.outWidth + "*" + opts.outHeight);
        // Bounds-only check; a file that does not read as an image is deleted as a side effect
        // before false is returned.
        if ((opts.outWidth <= 0) || (opts.outHeight <= 0)) {
            file.delete();
            Log.e("ImageUtil", "File is not image file");
            bRet = false;
        }
        return bRet;
    }

    // 检查byte[]是否是图片
    public static boolean isImageData(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }

        boolean bRet = true;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        // Same bounds check as isImageFile, but nothing is deleted.
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        Log.d("ImageUtil", "data image size = " + opts.outWidth + "*" + opts.outHeight);
        if ((opts.outWidth <= 0) || (opts.outHeight <= 0)) {
            Log.e("ImageUtil", "data is not image file");
            bRet = false;
        }

        return bRet;
    }

    // 不声明即抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so with T inferred as RuntimeException a checked
        // exception escapes without a throws clause. The return type only lets callers write throw
        // in front of the call.
        throw (T) thrown;
    }
}
