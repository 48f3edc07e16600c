/*
 * Static helpers: emptiness checks for strings and lists, regex checks for 11-digit mobile
 * numbers, emails and 18-character ID numbers, an installed-app probe through PackageManager, and
 * a filter that keeps only ASCII letters and digits.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用的判空与格式校验
 */
public class MyUtil {

    /**
     * A 1, a second digit 3 to 9, then nine more digits; 13812345678 passes and 12812345678 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 18 位身份证：地区码 6 位、出生日期 8 位、顺序码 3 位、校验位（数字或 X）
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }

    public static boolean isIdCard(String str) {
        // Only the shape is matched: year 18xx to 20xx, month 01 to 12 and day 01 to 31 for any
        // month, ending in a digit or X.
        return str != null && ID_CARD.matcher(str).matches();
    }

    /**
     * 应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks for basic package info; only NameNotFoundException is read as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 去掉字母和数字以外的符号（第三方 openId 拼成账号时用）
     */
    public static String replaceStrSymbol(String str) {
        // For example ab-12_C. becomes ab12C; non-ASCII letters are dropped as well.
        return str == null ? null : str.replaceAll("[^a-zA-Z0-9]", "");
    }
}
