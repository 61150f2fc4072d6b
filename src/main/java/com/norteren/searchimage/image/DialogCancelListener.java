/*
 * Adapts a CancelCallback to the platform cancel listener that showProgressDialog installs. It
 * forwards every cancel to the callback and ignores a null callback.
 */
package com.norteren.searchimage.image;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CancelCallback cancelCallback;

    DialogCancelListener(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
    }
}
