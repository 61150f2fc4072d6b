package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's sign-in listener (d of the obfuscated SDK; WeiboAuthListener in the
 * readable one): a() cancel, a(Bundle) complete ("access_token", "expires_in"), a(f) dialog error,
 * a(g) exception.
 */
public interface d {
	void a();

	void a(Bundle values);

	void a(f error);

	void a(g exception);
}
