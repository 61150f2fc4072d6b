/*
 * Shows one record's full-size picture in a WebView, wrapped in a small centered HTML page, with
 * zoom enabled and the on-screen zoom buttons hidden. The record comes from the launching intent's
 * extras; without one, the screen shows an error toast and finishes. A progress dialog is opened
 * before loading, and a custom chrome client is attached to the WebView.
 */
package com.norteren.searchimage.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.norteren.searchimage.R;
import com.norteren.searchimage.config.Constants;
import com.norteren.searchimage.image.UiHelper;
import com.norteren.searchimage.model.ImageRecord;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class ActivityImageOrigin extends Activity {

	private final String tag = ActivityImageOrigin.class.getSimpleName();
	WebView webView;
	private ImageView closeButton;
	private ImageRecord record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_origin);
		webView = (WebView) findViewById(R.id.image_origin_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setBackgroundColor(0x00000000);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webView.setWebChromeClient(new OriginWebChromeClient(this));
		// From Honeycomb on, this setting hides the buttons while keeping pinch zoom.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			// older versions have no setting for this, so the zoom controller is replaced by a hidden one
			try {
				Field defZoomCntlsField = WebView.class.getDeclaredField("mZoomButtonsController");
				defZoomCntlsField.setAccessible(true);
				ZoomButtonsController zoomControlsController = new ZoomButtonsController(webView);
				zoomControlsController.getZoomControls().setVisibility(View.GONE);
				try {
					// Reflection failures are only logged, which leaves the stock zoom buttons in
					// place.
					defZoomCntlsField.set(webView, zoomControlsController);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		closeButton = (ImageView) findViewById(R.id.image_origin_btn_back);
		closeButton.setOnClickListener(new OriginClickListener(this));
		UiHelper.showProgressDialog(this, null);
		Bundle extraBundle = getIntent().getExtras();
		record = (ImageRecord) extraBundle.getSerializable(Constants.EXTRA_IMAGE);
		if (record == null) {
			Toast.makeText(ActivityImageOrigin.this, R.string.load_error, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			String url;
			// Only a reachable value of exactly 1 selects the record's own URL; any other value
			// uses the large URL.
			if (record.getReachable() == 1) {
				url = record.getUrl();
			} else {
				url = record.getLargeUrl();
			}
			Log.d(tag, "Image Url = " + url);
			// htmlEncode escapes quotes and angle brackets, so the URL cannot break out of the src
			// attribute. A null URL becomes the text "null".
			webView.loadDataWithBaseURL("", "<div style=\"text-align:center\">" + "<img src=\""
					+ TextUtils.htmlEncode(String.valueOf(url)) + "\"/> </a></div>", "text/html", "utf-8", "");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		UiHelper.cancelToast();
		super.onDestroy();
		// clearCache(true) also removes the WebView's disk cache before the view is destroyed
		// after super.onDestroy.
		webView.clearCache(true);
		webView.destroy();
	}
}
