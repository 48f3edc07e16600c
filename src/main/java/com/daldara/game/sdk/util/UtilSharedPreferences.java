/*
 * Records, in the preferences file "daldara_sdk", the calendar day on which the float-window
 * permission was last checked. This lets callers run that check at most once per day.
 */
package com.daldara.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK 本地设置
 */
public class UtilSharedPreferences {
    private final SharedPreferences sp;

    private UtilSharedPreferences(Context context) {
        sp = context.getSharedPreferences("daldara_sdk", Context.MODE_PRIVATE);
    }

    public static UtilSharedPreferences getInstance(Context context) {
        return new UtilSharedPreferences(context);
    }

    private static String today() {
        // Formats device-local today as yyyyMMdd. A plain string comparison is then enough,
        // because the key changes at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * 今天是否已检查过悬浮窗权限
     */
    public boolean getDayFloatPermissionShow() {
        // Returns false when nothing is saved, since the empty default never equals today's key.
        return today().equals(sp.getString("day_float_permission", ""));
    }

    public void saveDayFloatPermissionShow() {
        sp.edit().putString("day_float_permission", today()).apply();
    }
}
