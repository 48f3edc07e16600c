/*
 * Wraps one private SharedPreferences file named xxy_sdk for string and boolean values. Every call
 * reopens it through the given context, and writes use apply, which updates memory at once and
 * saves to disk in the background.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储
 */
public class PreferenceUtil {

    private static final String NAME = "xxy_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // With this overload a missing key returns an empty string rather than null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply reports no failure; a read made right after sees the new value from memory.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
