/*
 * Calls the dialog's a() on every key event and returns false, so the event is still reported as
 * unhandled.
 */
package com.weibo.sdk.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class e implements DialogInterface.OnKeyListener {
    final WeiboDialog dialog;

    e(WeiboDialog weibodialog) {
        dialog = weibodialog;
    }

    public final boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent) {
        dialog.a();
        return false;
    }
}
