package com.weibo.sdk.android;

/**
 * The code stays -1 unless the (String, int) constructor supplies one.
 */
public final class g extends Exception {

    private int a;

    public g() {
        a = -1;
    }

    public g(Exception exception) {
        super(exception);
        a = -1;
    }

    public g(String s) {
        super(s);
        a = -1;
    }

    public g(String s, int i) {
        super(s);
        a = -1;
        a = i;
    }

    public final int a() {
        return a;
    }
}
