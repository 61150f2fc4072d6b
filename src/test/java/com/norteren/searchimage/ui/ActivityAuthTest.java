/*
 * Starts ActivityAuth with a data: URL and source 1, and checks that the page's URL is handed to
 * the WebView with JavaScript enabled. Robolectric's WebView renders nothing, so the test fetches
 * the activity's WebViewClient and WebChromeClient from the ShadowWebView and calls them by hand.
 * Progress 60 leaves the progress bar visible and progress 100 hides it.
 */
package com.norteren.searchimage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.norteren.searchimage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ActivityAuthTest {

	/** Opened with "url" and "source": the page loads in the web view, the progress hides once it is done. */
	@Test
	public void loadsTheUrlAndHidesProgressWhenDone() {
		String url = "data:text/html,<p>sign in</p>";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAuth.class);
		intent.putExtra("url", url);
		intent.putExtra("source", 1);
		ActivityAuth auth = Robolectric.buildActivity(ActivityAuth.class, intent).setup().get();

		WebView webView = (WebView) auth.findViewById(R.id.webViewA);
		View progress = auth.findViewById(R.id.progressBarA);
		ShadowWebView shadow = shadowOf(webView);
		// getLastLoadedUrl records the URL the activity passed to loadUrl.
		assertEquals(url, shadow.getLastLoadedUrl());
		assertEquals(true, webView.getSettings().getJavaScriptEnabled());

		// the web view reports the page's start and its progress
		shadow.getWebViewClient().onPageStarted(webView, url, null);
		shadow.getWebChromeClient().onProgressChanged(webView, 60);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadow.getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, progress.getVisibility());
	}
}
