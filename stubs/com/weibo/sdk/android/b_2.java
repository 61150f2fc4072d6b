package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's app configuration (class b of the obfuscated SDK, named b_2 here
 * because package com.weibo.sdk.android.b exists too): the app key and the sign-in redirect URL.
 */
public class b_2 {
	final String appKey;
	final String redirectUrl;

	private b_2(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static b_2 a(String appKey, String redirectUrl) {
		return new b_2(appKey, redirectUrl);
	}
}
