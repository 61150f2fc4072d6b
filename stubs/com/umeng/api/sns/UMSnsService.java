package com.umeng.api.sns;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Umeng social SDK's UMSnsService (sign-in and posting are not rebuilt): sign-in
 * completes at once and is kept per platform until writeOffAccount; each post is recorded in
 * {@link #posts}; {@link #failNextPost} makes the next post throw.
 */
public class UMSnsService {

	public enum SHARE_TO { SINA, TENC, RENR }

	public interface OauthCallbackListener {
		void onComplete(Bundle values, SHARE_TO target);

		void onError(UMSNSException exception, SHARE_TO target);
	}

	/** One recorded post. */
	public static final class Post {
		public final SHARE_TO target;
		public final String text;
		public final byte[] image;

		Post(SHARE_TO target, String text, byte[] image) {
			this.target = target;
			this.text = text;
			this.image = image;
		}
	}

	/** Posts made so far, in order (for tests). */
	public static final List<Post> posts = new ArrayList<Post>();

	/** Test switch: the next update throws UMSNSException instead of posting. */
	public static volatile boolean failNextPost;

	private static final EnumSet<SHARE_TO> authorized = EnumSet.noneOf(SHARE_TO.class);

	public static synchronized boolean isAuthorized(Context context, SHARE_TO target) {
		return authorized.contains(target);
	}

	public static void update(Context context, SHARE_TO target, String text, byte[] image, Object listener)
			throws UMSNSException {
		if (failNextPost) {
			failNextPost = false;
			throw new UMSNSException("post to " + target + " failed");
		}
		synchronized (UMSnsService.class) {
			posts.add(new Post(target, text, image));
		}
	}

	public static void oauthSina(Context context, OauthCallbackListener listener) {
		oauth(SHARE_TO.SINA, listener);
	}

	public static void oauthTenc(Context context, OauthCallbackListener listener) {
		oauth(SHARE_TO.TENC, listener);
	}

	public static void oauthRenr(Context context, OauthCallbackListener listener) {
		oauth(SHARE_TO.RENR, listener);
	}

	public static synchronized void writeOffAccount(Context context, SHARE_TO target) {
		authorized.remove(target);
	}

	private static void oauth(SHARE_TO target, OauthCallbackListener listener) {
		synchronized (UMSnsService.class) {
			authorized.add(target);
		}
		Bundle values = new Bundle();
		values.putString("access_key", "stub-" + target.name().toLowerCase());
		listener.onComplete(values, target);
	}
}
