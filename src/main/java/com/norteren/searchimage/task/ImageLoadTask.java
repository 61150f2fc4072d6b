/*
 * Loads a bitmap scaled by size, first from the disk cache and otherwise from the network. It
 * hands the bitmap, or null if both fail, to handler as message what 0 with the bitmap as obj. A
 * freshly downloaded bitmap is then written to the cache when the SD card is available.
 */
package com.norteren.searchimage.task;

import android.graphics.Bitmap;
import android.os.Handler;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.ImageUtil;

import java.io.File;

public final class ImageLoadTask extends Task
{
    private String url;
    private int size;
    private Handler handler;

    public ImageLoadTask(String url, int size, Handler handler)
    {
        this.url = url;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public final void execute()
    {
        boolean shouldDownload = true;
        Bitmap bitmap = null;
        // The cache name is the text after the last '=', so ".../img?id=abc" maps to "abc"; with
        // no '=', lastIndexOf gives -1 and the whole URL is used.
        String fileName = this.url.substring(this.url.lastIndexOf("=") + 1);
        File file = FileUtils.getFile(FileUtils.getCacheDir(), fileName);

        if (file != null)
        {
            try
            {
                bitmap = ImageUtil.decodeScaledFile(file, size);
                if (bitmap != null)
                    shouldDownload = false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        if (shouldDownload)
        {
            try
            {
                byte[] bytes = HttpUtils.fetchBytes(this.url);
                if (bytes != null && bytes.length > 0)
                    bitmap = ImageUtil.decodeScaledBytes(bytes, size);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Sent before the cache write, so the caller does not wait for disk I/O.
        handler.obtainMessage(0, bitmap).sendToTarget();

        if (shouldDownload && AppConfig.sdCardAvailable && bitmap != null)
            FileUtils.saveBitmapToCache(bitmap, fileName);
    }
}
