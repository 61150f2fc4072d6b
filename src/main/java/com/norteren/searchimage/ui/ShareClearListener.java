/*
 * Confirm callback for the clear-text dialog. On confirm it empties the share text box of the
 * click listener's activity.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.ConfirmCallback;

final class ShareClearListener
	implements ConfirmCallback
{
	final ShareClickListener parent;

	ShareClearListener(ShareClickListener shareclicklistener)
	{
		parent = shareclicklistener;
	}

	public final void onConfirm()
	{
		parent.activity.shareContent.setText("");
	}
}
