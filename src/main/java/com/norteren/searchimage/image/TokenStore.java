/*
 * Saves, clears and loads a token string and its expiry time in one shared-preferences file, under
 * the keys token and expiresTime. saveToken uses the context it is given, while the other two use
 * the application context. Each write uses commit, which finishes before returning.
 */
package com.norteren.searchimage.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.norteren.searchimage.ui.BaseApplication;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.a_2;

/**
 * 用SharedPreferences管理Token
 */
public final class TokenStore {

    public static void saveToken(Context context, a_2 token) {
        SharedPreferences.Editor e = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND)
                .edit();
        e.putString("token", token.getToken());
        e.putLong("expiresTime", token.getExpiresTime());
        e.commit();
    }

    public static void clearToken() {
        SharedPreferences.Editor e = BaseApplication.getContext()
                .getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
        e.clear();
        e.commit();
    }

    public static Oauth2AccessToken loadToken() {
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences sp = BaseApplication.getContext().getSharedPreferences("com_weibo_sdk_android",
                Context.MODE_APPEND);
        // Missing keys fall back to the defaults given here, so even after clearToken a token
        // object is returned, only holding those defaults.
        token.setToken(sp.getString("token", ""));
        token.setExpiresTime(sp.getLong("expiresTime", 0));
        return token;
    }
}
