/*
 * Redraws the cascade view on every message, whatever its contents, so sending any message
 * requests a redraw.
 */
package com.norteren.searchimage.widget;

import android.os.Handler;
import android.os.Message;

final class CascadeRefreshHandler extends Handler {
    final CascadeViewWithText refresh;

    CascadeRefreshHandler(CascadeViewWithText cascadeView) {
        refresh = cascadeView;
    }

    public final void handleMessage(Message message) {
        refresh.invalidate();
    }
}
