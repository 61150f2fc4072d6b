package com.norteren.searchimage.image;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the dialog if it is showing. The callback is held here, but onConfirm is never
 * called.
 */
final class UpdateDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ConfirmCallback callback;

    UpdateDismissClickListener(Dialog dialog, ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
