/*
 * Click handler for a dialog's cancel button. It cancels the dialog only when the dialog is
 * showing, and runs no confirm action.
 */
package com.norteren.searchimage.image;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final ConfirmCallback callback;

    DismissClickListener(Dialog dialog, ConfirmCallback callback) {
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
