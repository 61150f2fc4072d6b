/*
 * Handler tied to one image record. Any message it handles sets that record back to unchecked, on
 * the thread of the looper the handler was created with.
 */
package com.norteren.searchimage.ui;

import android.os.Handler;
import android.os.Message;

import com.norteren.searchimage.model.ImageRecord;

final class UncheckRecordHandler extends Handler
{

    final ImageRecord record;
    final ActivityImage activity;

    UncheckRecordHandler(ActivityImage activityimage, ImageRecord imagerecord)
    {
        activity = activityimage;
        record = imagerecord;
    }

    @Override
    public final void handleMessage(Message message)
    {
        record.setChecked(false);
    }
}
