/*
 * Overrides only onPageStarted and leaves all other WebViewClient behaviour at its defaults.
 * activity.progressBar must be assigned before the first page loads, or this call throws
 * NullPointerException.
 */
package com.norteren.searchimage.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 授权页的跳转留在本页面的WebView中加载，每个新页面开始时显示进度条（AuthChromeClient在加载完成时隐藏）。
 */
final class AuthWebViewClient extends WebViewClient
{
	final ActivityAuth activity;

	AuthWebViewClient(ActivityAuth activityauth)
	{
		activity = activityauth;
	}

	public final void onPageStarted(WebView webview, String url, Bitmap favicon)
	{
		activity.progressBar.setVisibility(View.VISIBLE);
	}
}
