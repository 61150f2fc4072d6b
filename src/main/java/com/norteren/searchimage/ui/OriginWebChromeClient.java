/*
 * Chrome client for the web page screen. It dismisses the shared progress dialog once the page
 * reports 100 percent loaded, and lower progress values leave the dialog up.
 */
package com.norteren.searchimage.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norteren.searchimage.image.UiHelper;

final class OriginWebChromeClient extends WebChromeClient
{
	final ActivityImageOrigin activity;

	OriginWebChromeClient(ActivityImageOrigin imageactivity)
	{
		activity = imageactivity;
	}

	public final void onProgressChanged(WebView webview, int progress)
	{
		if (progress == 100)
			UiHelper.dismissProgressDialog();
	}
}
