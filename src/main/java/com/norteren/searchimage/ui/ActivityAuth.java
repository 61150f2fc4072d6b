/*
 * Shows the page given by the url intent extra in a WebView with JavaScript turned on, while
 * separate chrome and view clients, each given this activity, handle the page's events.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.norteren.searchimage.R;
import com.umeng.analytics.MobclickAgent;

public class ActivityAuth extends Activity
{
	AuthCallback		authCallback;
	int					source;
	private WebView		webView;
	ProgressBar			progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);
		Intent i = getIntent();
		// source defaults to 0 when the starting intent omits it. Like authCallback and
		// progressBar, it is kept in a package-visible field, so code in this package that holds
		// the activity can reach it.
		source = i.getIntExtra("source", 0);
		progressBar = (ProgressBar) findViewById(R.id.progressBarA);
		webView = (WebView) findViewById(R.id.webViewA);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);// 不允许缩放
		// Password and form-data saving are turned off so that the WebView does not store what is
		// typed into the page.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		AuthChromeClient chromeClient = new AuthChromeClient(this);
		AuthWebViewClient webViewClient = new AuthWebViewClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		webView.requestFocus();
		String url = i.getStringExtra("url");
		webView.loadUrl(url);
		Log.i("ActivityAuth","WebView Starting....");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Analytics session tracking follows the activity's resume and pause.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy()
	{
		// The cache is cleared and the WebView destroyed before super.onDestroy, so the page's
		// cached content and resources are released along with the activity.
		webView.clearCache(true);
		webView.destroyDrawingCache();
		webView.destroy();
		super.onDestroy();
	}
}
