/*
 * Callback that receives the tag string carried by a set-image broadcast.
 */
package com.norteren.searchimage.receiver;

public interface ImageSetListener {

    public void onImageSet(String tag);
}
