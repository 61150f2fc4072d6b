/*
 * Reports a successful Weibo share with a toast, then calls updateShareStates(false) on the
 * activity reached through the held ShareWeiboListener.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.R;
import com.norteren.searchimage.image.UiHelper;

final class ShareWeiboSuccessRunnable
	implements Runnable
{
	final ShareWeiboListener listener;

	ShareWeiboSuccessRunnable(ShareWeiboListener shareweibolistener)
	{
		listener = shareweibolistener;
	}

	public final void run()
	{
		// Same as ShareWeiboErrorRunnable but with a different message resource.
		UiHelper.showToast(R.string.share_sina_success);
		listener.activity.updateShareStates(false);
	}
}
