/*
 * Handler bound to one url. Any message it receives, whatever its what, removes that url from the
 * image activity's savedUrls.
 */
package com.norteren.searchimage.ui;

import android.os.Handler;
import android.os.Message;

final class RemoveKeyHandler extends Handler
{

    final String key;
    final ActivityImage activity;

    RemoveKeyHandler(ActivityImage activityimage, String url)
    {
        activity = activityimage;
        key = url;
    }

    @Override
    public final void handleMessage(Message message)
    {
        activity.savedUrls.remove(key);
    }
}
