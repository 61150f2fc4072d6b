/*
 * Action run after the confirm button has closed its dialog.
 */
package com.norteren.searchimage.image;

public abstract interface ConfirmCallback {
    public abstract void onConfirm();
}
