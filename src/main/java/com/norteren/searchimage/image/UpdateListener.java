/*
 * Notified after each version check finishes, whatever its result.
 */
package com.norteren.searchimage.image;

public interface UpdateListener
{
    public abstract void onUpdateChecked();
}
