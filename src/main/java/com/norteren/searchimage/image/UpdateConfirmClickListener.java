package com.norteren.searchimage.image;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog if it is showing, then calls onConfirm. Cancelling also fires any cancel
 * listener set on the dialog.
 */
final class UpdateConfirmClickListener implements View.OnClickListener{
    final Dialog dialog;
    final ConfirmCallback callback;

    UpdateConfirmClickListener(Dialog dialog, ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }

        if (callback != null) {            
            callback.onConfirm();
        }
    }
}
