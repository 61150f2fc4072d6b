package com.norteren.searchimage.widget;

/** Reads what the thumbnail strip has drawn and loaded (package access). */
public final class StripProbe {

	/** The number of thumbnails drawn in the strip's last frame. */
	public static int drawn(CascadeHorizontalView strip) {
		return strip.rectToItem.size();
	}

	/** Whether the thumbnail at this small URL has arrived. */
	public static boolean loaded(CascadeHorizontalView strip, String smallUrl) {
		return strip.pendingData.containsKey(smallUrl);
	}
}
