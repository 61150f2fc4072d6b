package com.weibo.sdk.android;

/**
 * Stand-in for the Weibo SDK's sign-in dialog error (f of the obfuscated SDK; WeiboDialogError in
 * the readable one).
 */
public class f extends Exception {
}
