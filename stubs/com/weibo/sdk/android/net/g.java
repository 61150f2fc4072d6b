package com.weibo.sdk.android.net;

/**
 * Stand-in for the Weibo SDK's request listener (net.g of the obfuscated SDK): a() when the
 * request is done, a(g) when it failed.
 */
public interface g {
	void a();

	void a(com.weibo.sdk.android.g exception);
}
