package com.weibo.sdk.android;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class e implements DialogInterface.OnKeyListener {
    final WeiboDialog a;

    e(WeiboDialog weibodialog) {
        a = weibodialog;
    }

    /**
     * a() runs for every key event. Returning false leaves the key to normal dialog handling.
     */
    public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
        a.a();
        return false;
    }
}
