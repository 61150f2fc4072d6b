package com.weibo.sdk.android.b;

import android.app.Activity;
import android.os.Bundle;

import com.weibo.sdk.android.b_2;
import com.weibo.sdk.android.d;

/**
 * Stand-in for the Weibo SDK's single sign-on handler (b.a of the obfuscated SDK; sign-in is not
 * rebuilt): a(d) completes at once with a token valid for a day.
 */
public class a_2 {
	final Activity activity;
	final b_2 config;

	public a_2(Activity activity, b_2 config) {
		this.activity = activity;
		this.config = config;
	}

	/** Starts sign-in. */
	public void a(d listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "stub-sina-sso");
		values.putString("expires_in", "86400");
		listener.a(values);
	}

	/** Hands on the Weibo client's result; the stand-in has none to read. */
	public void a(int requestCode, int resultCode, android.content.Intent data) {
	}
}
