/*
 * Stores name/value string pairs in two parallel lists that stay the same length. Adds, removals
 * and lookups touch both lists at the same index. Pairs with an empty or null name or value are
 * dropped, duplicate names are allowed, and lookups or removal by name act on the first match.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

import java.util.ArrayList;

public final class h {

    private ArrayList names;
    private ArrayList values;

    public h() {
        names = new ArrayList();
        values = new ArrayList();
    }

    public final void a(String name, String value) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            names.add(name);
            values.add(value);
        }
    }

    /**
     * An out-of-range index gives an empty string here, but b(int) and b(String) return null.
     */
    public final String a(int i) {
        String s;
        if (i < 0 || i >= names.size())
            s = "";
        else
            s = (String) names.get(i);
        return s;
    }

    public final String b(int i) {
        Object obj = null;
        if (i >= 0 && i < names.size())
            obj = values.get(i);
        return ((String) (obj));
    }

    public final String b(String name) {
        int i = -1;
        if (names.contains(name))
            i = names.indexOf(name);
        Object obj;
        if (i < 0 || i >= names.size())
            obj = null;
        else
            obj = values.get(i);
        return ((String) (obj));
    }

    public final void a(String name) {
        int i = names.indexOf(name);
        if (i >= 0) {
            names.remove(i);
            values.remove(i);
        }
    }

    public final int a() {
        return names.size();
    }
}
