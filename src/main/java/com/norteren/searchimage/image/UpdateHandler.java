/*
 * Receives download progress for UpdateManager and mirrors it in notification 10. A message with
 * what 1 carries a percentage in arg1, which updates the progress bar and percent text in the
 * notification's custom view. At 100 the notification becomes a tappable one that opens the
 * installer for the downloaded so_image.apk. It reads the notification built by startDownload, so
 * messages must arrive only after that call.
 */
package com.norteren.searchimage.image;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.norteren.searchimage.R;

import java.io.File;

final class UpdateHandler extends Handler
{
	 UpdateHandler(UpdateManager manager)
	    {
	        this.manager = manager;
	    }

	    @Override
	    public final void handleMessage(Message msg)
	    {
	        switch (msg.what)
	        {
	        default:
	            break;
	        case 1:
	            int progress = msg.arg1;
	            manager.notification.contentView.setProgressBar(R.id.notify_progressbar, 100, progress, false);
	            manager.notification.contentView.setTextViewText(R.id.notify_textview, (new StringBuilder(String.valueOf(progress))).append("%").toString());
	            manager.notificationManager.notify(10, manager.notification);
	            // Cancelling and re-posting id 10 replaces the progress view with a fresh alert
	            // carrying the ticker, the auto-cancel flag and the install intent.
	            if (msg.arg1 == 100)
	            {
	                manager.notificationManager.cancel(10);
	                File apkFile = FileUtils.getFile(FileUtils.getApksDir(), "so_image.apk");
	                Uri uri = Uri.fromFile(apkFile);
	                Intent intent = new Intent("android.intent.action.VIEW");
	                intent.setDataAndType(uri, "application/vnd.android.package-archive");
	                manager.notification.tickerText = manager.activity.getString(R.string.download_complete);
	                manager.notification.flags = manager.notification.flags | Notification.FLAG_AUTO_CANCEL;
	                manager.notification.contentIntent = PendingIntent.getActivity(manager.activity, 0, intent, 0);
	                manager.notificationManager.notify(10, manager.notification);
	            }
	            break;
	        }
	    }

	    final UpdateManager manager;
}
