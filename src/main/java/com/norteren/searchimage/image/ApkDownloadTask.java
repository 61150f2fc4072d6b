/*
 * Background download of the update APK for UpdateManager. onPreExecute raises the manager's
 * downloading flag. doInBackground saves AppConfig.apkUrl as so_image.apk in the APKs directory
 * and sends progress to the manager's handler. onPostExecute clears the flag and shows a toast for
 * the outcome.
 */
package com.norteren.searchimage.image;

import android.os.AsyncTask;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;

final class ApkDownloadTask extends AsyncTask
{
	 ApkDownloadTask(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object urlParams[])
    {
        String url = AppConfig.apkUrl;
        // Stays -1 when no SD card is available, so the task reports failure without touching the
        // network.
        int code = -1;
        if (AppConfig.sdCardAvailable)
        {
            code = FileUtils.downloadFile(FileUtils.getApksDir(), "so_image.apk", url, manager.handler);
        }
        return code;
    }

    @Override
    protected final void onPreExecute()
    {
        manager.downloading = true;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Integer code = (Integer)result;
        manager.downloading = false;
        if (code == -1)
        {
            UiHelper.showToast(R.string.notify_large_download_failed_title);
        } else if (code == 0)
        {
            UiHelper.showToast(R.string.download_complete);
        }
    }

    final UpdateManager manager;
}
