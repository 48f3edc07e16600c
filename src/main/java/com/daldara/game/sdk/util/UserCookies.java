/*
 * Keeps the login flag, first-login flag, user id and token in the private preferences file
 * "daldara_user". Each getInstance call builds a new wrapper over that same file, so separate
 * instances share state only through the stored values.
 */
package com.daldara.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户信息
 */
public class UserCookies {
    private final SharedPreferences sp;

    private UserCookies(Context context) {
        sp = context.getSharedPreferences("daldara_user", Context.MODE_PRIVATE);
    }

    public static UserCookies getInstance(Context context) {
        return new UserCookies(context);
    }

    public boolean isLogin() {
        return sp.getBoolean("is_login", false);
    }

    /**
     * 是否首次登录（还未登录过，也未跳过悬浮窗权限）
     */
    public boolean isfirstlogin() {
        // Defaults to true, so a fresh install counts as a first login until savalogininfo writes
        // false.
        return sp.getBoolean("is_first_login", true);
    }

    public void savalogininfo(boolean isLogin, boolean isFirstLogin) {
        // Both flags go through one editor and one apply, so they are committed together; the disk
        // write is asynchronous.
        sp.edit().putBoolean("is_login", isLogin).putBoolean("is_first_login", isFirstLogin).apply();
    }

    public void saveUser(String userId, String userToken) {
        sp.edit().putString("user_id", userId).putString("user_token", userToken).apply();
    }

    public String getUserToken() {
        // Returns an empty string, not null, when no token has been saved.
        return sp.getString("user_token", "");
    }
}
