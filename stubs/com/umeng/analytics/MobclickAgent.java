package com.umeng.analytics;

import java.util.Map;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's MobclickAgent (analytics is not rebuilt): the members the app
 * calls, each doing nothing.
 */
public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event) {
	}

	public static void onEvent(Context context, String event, String label) {
	}

	public static void onEvent(Context context, String event, Map<String, String> values) {
	}
}
