package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's Oauth2AccessToken: the access token of a_2 under its readable name.
 */
public class Oauth2AccessToken extends a_2 {
	public Oauth2AccessToken() {
	}

	public Oauth2AccessToken(String token, String expiresIn) {
		super(token, expiresIn);
	}
}
