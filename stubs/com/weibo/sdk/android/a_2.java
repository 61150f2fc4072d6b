package com.weibo.sdk.android;

import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's access token (class a of the obfuscated SDK, named a_2 here because
 * package com.weibo.sdk.android.a exists too); Oauth2AccessToken is the same token under its
 * readable name. A token is valid while it is non-empty and not expired (an expiry of 0 never
 * expires).
 */
public class a_2 {
	private String token = "";
	private long expiresTime;

	public a_2() {
	}

	public a_2(String token, String expiresIn) {
		setToken(token);
		if (expiresIn != null && !expiresIn.equals("0")) {
			setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		}
	}

	/** Whether the token is valid. */
	public boolean a() {
		return !TextUtils.isEmpty(token) && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
	}

	/** The token string. */
	public String b() {
		return token;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
