/*
 * Checked exception carrying an integer code that defaults to -1; only the message-and-code
 * constructor sets another value, which a() returns.
 */
package com.weibo.sdk.android;

public final class g extends Exception {

    private int code;

    public g() {
        code = -1;
    }

    public g(Exception exception) {
        super(exception);
        code = -1;
    }

    public g(String message) {
        super(message);
        code = -1;
    }

    public g(String message, int code) {
        super(message);
        this.code = -1;
        this.code = code;
    }

    public final int a() {
        return code;
    }
}
