/*
 * Shows the progress dialog on the favourites activity, reached through the page listener that
 * created this Runnable.
 */
package com.norteren.searchimage.ui;

import com.norteren.searchimage.image.UiHelper;

final class PageSelectRunnable
	implements Runnable
{
	final FavoritePageListener pageListener;

	PageSelectRunnable(FavoritePageListener favoritepageistener)
	{
		pageListener = favoritepageistener;
	}

	public final void run()
	{
		UiHelper.showProgressDialog(pageListener.activity, null);
	}
}
