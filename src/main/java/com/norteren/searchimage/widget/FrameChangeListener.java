package com.norteren.searchimage.widget;

/**
 * Listener field of ImageViewTouchUseFrame; nothing sets it and it declares no calls.
 */
public interface FrameChangeListener {
}
