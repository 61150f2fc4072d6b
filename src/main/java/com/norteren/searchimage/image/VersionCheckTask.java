/*
 * Runs the update check off the UI thread. doInBackground fetches the text at Constants.UPDATE_API
 * and passes it to UpdateManager.parseVersion, mapping any exception to -1. onPostExecute, on the
 * UI thread, clears the manager's checking flag, notifies its listener, and then shows the update
 * dialog or a toast.
 */
package com.norteren.searchimage.image;

import android.os.AsyncTask;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.config.Constants;

final class VersionCheckTask extends AsyncTask
{
	VersionCheckTask(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    protected final void onPreExecute()
    {
    }

    @Override
    protected final Object doInBackground(Object urlParams[])
    {
        return checkVersion();
    }

    private Integer checkVersion()
    {
        String url = Constants.UPDATE_API;
        int code;
        try
        {
            String result = HttpUtils.fetchText(url);
            code = UpdateManager.parseVersion(result);
        }
        catch (Exception e)
        {
            code = -1;
            e.printStackTrace();
        }
        return code;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Integer code = (Integer)result;
        // Cleared before the listener runs, so a new check can start from inside onUpdateChecked.
        manager.checking = false;
        if (manager.listener != null)
            manager.listener.onUpdateChecked();
        if (code == -1)
        {
            if (manager.forceCheck)
            {
                UiHelper.showToast(R.string.toast_update_failed);
            } 
        }
        else if (code == 0)
            if (!AppConfig.apkUrl.equals(""))
            {
                // Code 0 with a non-empty AppConfig.apkUrl opens the dialog; without forceCheck,
                // every other outcome shows nothing.
                manager.showUpdateDialog();
            } else if (manager.forceCheck)
            {
                UiHelper.showToast(R.string.setting_about_no_new_version);
    	    }
    }

    final UpdateManager manager;
}
