/*
 * Runs on the UI thread after a failed Sina post. It shows the failure toast and refreshes the
 * share states with false.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;

final class ShareWeiboErrorRunnable
	implements Runnable
{
	final ShareWeiboListener listener;

	ShareWeiboErrorRunnable(ShareWeiboListener shareweibolistener)
	{
		listener = shareweibolistener;
	}

	public final void run()
	{
		UiHelper.showToast(R.string.share_sina_failed);
		listener.activity.updateShareStates(false);
	}
}
