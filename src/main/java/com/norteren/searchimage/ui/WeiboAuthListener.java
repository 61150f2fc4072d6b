/*
 * Maps the SDK's four overloaded a methods onto named callbacks by parameter type: no arguments
 * goes to onCancel, Bundle to onComplete, f to onError and g to onWeiboException.
 */
package com.norteren.searchimage.ui;

import android.os.Bundle;

import com.weibo.sdk.android.d;
import com.weibo.sdk.android.f;
import com.weibo.sdk.android.g;

/**
 * 新浪微博授权回调：SDK 监听器 d 的可读名称版本，d 的各回调转给对应的可读方法。
 */
interface WeiboAuthListener extends d {
	void onComplete(Bundle values);

	void onCancel();

	void onError(f error);

	void onWeiboException(g exception);

	@Override
	default void a() {
		onCancel();
	}

	@Override
	default void a(Bundle values) {
		onComplete(values);
	}

	@Override
	default void a(f error) {
		onError(error);
	}

	@Override
	default void a(g exception) {
		onWeiboException(exception);
	}
}
