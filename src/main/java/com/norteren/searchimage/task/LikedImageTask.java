/*
 * Loads a favorite image scaled by size. If fileName exists in the favorites directory it is
 * decoded from there; otherwise the image is downloaded from url, with fallbackUrl as a second
 * try, and the bytes are decoded. The result, or null, goes to handler as message what 0, and
 * freshly downloaded bytes are then saved under the same name when the SD card is available.
 */
package com.norteren.searchimage.task;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.HttpUtils;
import com.norteren.searchimage.image.ImageUtil;

import java.io.File;

public final class LikedImageTask extends Task
{
    private String fileName;
    private String url;
    /**
     * Resolved once, when the task is constructed, not when execute runs.
     */
    private File favoriteDir = FileUtils.getFavoriteDir();
    private String fallbackUrl;
    private int size;
    private Handler handler;

    public LikedImageTask(String fileName, String url, String fallbackUrl, int size, Handler handler)
    {
        this.fileName = fileName;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
        this.size = size;
        this.handler = handler;
    }

    @Override
    public final void execute()
    {
        boolean shouldDownload = true;
        byte[] bytes = null;
        Bitmap bitmap = null;

        File file = FileUtils.getFile(favoriteDir, fileName);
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
            Log.d("TaskGetLikedImage", "Get liked image from net url= " + url);
            try
            {
                bytes = HttpUtils.fetchBytes(url);
            }
            catch (Exception e1)
            {
                // The fallback is tried only when the primary fetch throws; a primary fetch that
                // returns null or empty bytes does not trigger it.
                try
                {
                    bytes = HttpUtils.fetchBytes(fallbackUrl);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                e1.printStackTrace();
            }
            if (bytes != null && bytes.length > 0)
            {
                    bitmap = ImageUtil.decodeScaledBytes(bytes, size);
            }
        }
        handler.obtainMessage(0, bitmap).sendToTarget();
        // Saves the bytes as received rather than re-encoding the scaled bitmap, so the stored
        // file is not reduced to the requested size.
        if (shouldDownload && AppConfig.sdCardAvailable && bitmap != null)
            FileUtils.saveBytesToFile(favoriteDir, fileName, bytes);
    }
}
