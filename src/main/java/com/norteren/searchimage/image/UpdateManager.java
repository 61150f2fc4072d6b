/*
 * Drives app updates. check starts a VersionCheckTask, which fetches the update feed, lets
 * parseVersion copy a newer release into AppConfig, and then offers showUpdateDialog. Confirming
 * that dialog calls startDownload, which posts a progress notification and runs an ApkDownloadTask
 * whose progress reaches UpdateHandler through handler. The helper classes read and write this
 * object's package-private fields directly, and the checking and downloading flags stop a second
 * check or download from starting while one runs.
 */
package com.norteren.searchimage.image;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.AppConfig;
import com.norteren.searchimage.ui.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateManager
{
    Activity activity;
    private ApkDownloadTask downloadTask;
    boolean checking;
    boolean downloading;
    UpdateListener listener;
    NotificationManager notificationManager;
    Notification notification;
    /**
     * The no-argument Handler binds to the looper of the thread constructing this manager, so that
     * thread must have a looper, and progress messages are handled on it.
     */
    Handler handler = new UpdateHandler(this);
    /**
     * Set on every check call; when true, VersionCheckTask also shows toasts for failure and "no
     * new version" results instead of staying silent.
     */
    boolean forceCheck;

    public static String getVersionName(String packageName)
    {
        // Stays null when the package is not installed or the lookup throws.
        String version = null;
        try
        {
            android.content.pm.PackageManager packageManager = BaseApplication.getContext().getPackageManager();
            version = packageManager.getPackageInfo(packageName, 0).versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return version;
    }

    protected final void startDownload()
    {
        // downloading is raised in ApkDownloadTask.onPreExecute, which runs inside execute below,
        // so a repeated call is ignored until the task finishes.
        if (!downloading)
        {
            notification = new Notification(R.drawable.ic_launcher, activity.getString(R.string.download_start), System.currentTimeMillis());
            notification.contentView = new RemoteViews(activity.getApplication().getPackageName(), R.layout.widget_notification);
            notification.contentView.setProgressBar(R.id.notify_progressbar, 100, 0, false);
            notification.contentIntent = PendingIntent.getActivity(activity, 0, new Intent(), 0);
            notificationManager = (NotificationManager) activity.getSystemService("notification");
            // Id 10 is the notification that UpdateHandler later updates and cancels.
            notificationManager.notify(10, notification);
            downloadTask = new ApkDownloadTask(this);
            downloadTask.execute("");
        }
    }

    public final void setListener(UpdateListener listener)
    {
        this.listener = listener;
    }

    public UpdateManager(Activity activity)
    {
        this.activity = activity;
    }

    public final void check(boolean forceCheck)
    {
        // Updated even while a check is running, so the latest caller's flag decides whether that
        // check's result shows a toast.
        this.forceCheck = forceCheck;
        if (!checking)
        {
            checking = true;
            new VersionCheckTask(this).execute("");
        }
    }

    /**
     * Returns -1 when the feed's code is "fail" or the JSON lacks a needed key, and 0 otherwise,
     * whether or not a newer version was found. For example, with a local versionCode of 5, a feed
     * value of 7 updates AppConfig, while 5 leaves it unchanged.
     */
    static int parseVersion(String result)
    {
        int code = 0;
        try
        {
            Log.d("AppSoftUtils", "Version Result = " + result);
            JSONObject appObj = new JSONObject(result);
            if (!appObj.has("code") || !appObj.getString("code").equals("fail"))
            {
                JSONObject dataObj = appObj.getJSONObject("data");

                int versionCode = dataObj.getInt("versionCode");
                Log.d("AppSoftUtils", "versionCode = " + versionCode);
                if (versionCode > AppConfig.versionCode)
                {
                    // These assignments run in order, so a missing later key throws after earlier
                    // AppConfig fields are already written, and the method still returns -1.
                    AppConfig.versionName = dataObj.getString("versionName");
                    AppConfig.versionCode = dataObj.getInt("versionCode");
                    AppConfig.apkUrl = dataObj.getString("srcUrl");
                    AppConfig.updateDesc = dataObj.getString("desc");
                    AppConfig.updateDate = dataObj.getString("updateDate");
                    AppConfig.apkSize = dataObj.getString("size");
                }
            } else
            {
                code = -1;
            }
        }
        catch (JSONException e)
        {
            code = -1;
            e.printStackTrace();
        }
        return code;
    }

    public final void showUpdateDialog()
    {
        String tips = BaseApplication.getContext().getString(R.string.notify_large_update_tips);
        String description = AppConfig.updateDesc;

        UpdateCallback callback = new UpdateCallback(this);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.widget_alert_dialog, null);
        ((TextView)view.findViewById(R.id.alert_title)).setText(Html.fromHtml(tips));
        TextView descView = (TextView)view.findViewById(R.id.alert_message);
        descView.setVisibility(View.VISIBLE);
        descView.setText(description);
        Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(view);
        ((TextView)view.findViewById(R.id.alert_ok)).setOnClickListener(new ConfirmClickListener(dialog, callback));
        ((TextView)view.findViewById(R.id.alert_cancel)).setOnClickListener(new DismissClickListener(dialog, callback));
        dialog.show();
    }
}
