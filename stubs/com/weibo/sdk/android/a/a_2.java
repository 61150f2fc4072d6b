package com.weibo.sdk.android.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's status API (a.a of the obfuscated SDK; posting is not rebuilt):
 * a(...) records the post in {@link #posts} and reports done; {@link #failNextPost} makes the next
 * post report error 21327 (token expired).
 */
public class a_2 {
	/** Posts made so far as {text, image path} (for tests). */
	public static final List<String[]> posts = new ArrayList<String[]>();

	/** Test switch: the next post fails. */
	public static volatile boolean failNextPost;

	final com.weibo.sdk.android.a_2 token;

	public a_2(com.weibo.sdk.android.a_2 token) {
		this.token = token;
	}

	/** Posts a status with a picture. */
	public void a(String text, String imagePath, String lat, String lon, com.weibo.sdk.android.net.g listener) {
		if (failNextPost) {
			failNextPost = false;
			listener.a(new com.weibo.sdk.android.g("expired_token", 21327));
			return;
		}
		synchronized (a_2.class) {
			posts.add(new String[] { text, imagePath });
		}
		listener.a();
	}
}
