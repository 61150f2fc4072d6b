/*
 * Hides the auth activity's progress bar once the WebView reports progress 100. AuthWebViewClient
 * shows the bar again when the next page starts.
 */
package com.norteren.searchimage.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AuthChromeClient extends WebChromeClient
{
	final ActivityAuth activity;

	AuthChromeClient(ActivityAuth activityauth)
	{
		activity = activityauth;
	}

	public final void onProgressChanged(WebView webview, int i)
	{
		// 页面加载完成时隐藏进度条
		if (i == 100)
			activity.progressBar.setVisibility(View.GONE);
	}
}
