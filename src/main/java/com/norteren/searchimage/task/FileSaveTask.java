/*
 * Downloads a URL straight into fileName under the given directory. It reports the outcome to
 * handler as an empty message: what 0 on success, and -1 if opening, copying or anything else
 * throws. The handler carries the result back from whichever thread calls execute.
 */
package com.norteren.searchimage.task;

import android.os.Handler;

import com.norteren.searchimage.image.FileUtils;
import com.norteren.searchimage.image.HttpUtils;

import java.io.File;
import java.io.InputStream;

public final class FileSaveTask extends Task
{
    private File file;
    private String fileName;
    private String url;
    private Handler handler;

    public FileSaveTask(File file, String fileName, String url, Handler handler)
    {
        this.file = file;
        this.fileName = fileName;
        this.url = url;
        this.handler = handler;
    }

    @Override
    public final void execute()
    {
        try
        {
            InputStream input = HttpUtils.openStream(url);
            FileUtils.writeStreamToFile(file, fileName, input);
            handler.sendEmptyMessage(0);
        }
        catch (Exception e)
        {
            handler.sendEmptyMessage(-1);
            e.printStackTrace();
        }
    }
}
