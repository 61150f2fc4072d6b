/*
 * Click handler for the web page screen. It replaces the WebView content with an empty HTML
 * document and then finishes the activity.
 */
package com.norteren.searchimage.ui;

import android.view.View;

final class OriginClickListener
	implements android.view.View.OnClickListener
{
	final ActivityImageOrigin activity;

	OriginClickListener(ActivityImageOrigin imageactivity)
	{
		activity = imageactivity;
	}

	public final void onClick(View view)
	{
		activity.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", "");
		activity.finish();
	}
}
