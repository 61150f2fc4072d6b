/*
 * Action run when the shared progress dialog is cancelled.
 */
package com.norteren.searchimage.image;

public abstract interface CancelCallback {
    public abstract void onCancel();
}
