/*
 * On confirm, loads more images for the viewer and stores "show_load_next_group" as false. The
 * page listener then loads later groups without showing this dialog again.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.ConfirmCallback;

final class NextGroupCallback
    implements ConfirmCallback
{

    final ImagePageListener listener;

    NextGroupCallback(ImagePageListener imagepagelistener)
    {
        listener = imagepagelistener;
    }

    @Override
    public final void onConfirm()
    {
        ActivityImage.loadMore(listener.activity);
        listener.activity.getSharedPreferences("Search_Image", 0).edit().putBoolean("show_load_next_group", false).commit();
    }
}
