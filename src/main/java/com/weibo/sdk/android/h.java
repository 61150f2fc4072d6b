package com.weibo.sdk.android;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Two parallel lists hold names and values. They always have the same length and matching indexes.
 */
public final class h {

    private ArrayList a;
    private ArrayList b;

    public h() {
        a = new ArrayList();
        b = new ArrayList();
    }

    public final void a(String s, String s1) {
        // A pair is dropped if either part is null or empty. Duplicate names are kept.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s1)) {
            a.add(s);
            b.add(s1);
        }
    }

    public final String a(int i) {
        String s;
        // An out-of-range index gives "" here, while b(int) gives null.
        if (i < 0 || i >= a.size())
            s = "";
        else
            s = (String) a.get(i);
        return s;
    }

    public final String b(int i) {
        Object obj = null;
        if (i >= 0 && i < a.size())
            obj = b.get(i);
        return ((String) (obj));
    }

    /**
     * Only the first entry with this name is found. An unknown name gives null.
     */
    public final String b(String s) {
        int i = -1;
        if (a.contains(s))
            i = a.indexOf(s);
        Object obj;
        if (i < 0 || i >= a.size())
            obj = null;
        else
            obj = b.get(i);
        return ((String) (obj));
    }

    /**
     * Only the first matching entry is removed, from both lists, so they stay aligned.
     */
    public final void a(String s) {
        int i = a.indexOf(s);
        if (i >= 0) {
            a.remove(i);
            b.remove(i);
        }
    }

    public final int a() {
        return a.size();
    }
}
