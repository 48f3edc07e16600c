/*
 * Small shared helpers: logging every map entry, an empty-string test, a connectivity check, and
 * parsing birthday, age and sex from an 18-digit ID number.
 */
package com.daldara.game.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.daldara.game.sdk.SdkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 工具类
 */
public class Utils {
    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final Utils INSTANCE = new Utils();

    public static Utils getInstance() {
        return INSTANCE;
    }

    /**
     * 打印 Map 的每一项
     */
    public static void ergodicMap(Map<String, String> map, String tag) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Log.d(tag, entry.getKey() + " = " + entry.getValue());
        }
    }

    /**
     * 字符串是否为空
     */
    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 网络是否可用
     */
    public boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 由 18 位身份证号得到生日、年龄（字符串）和性别
     */
    public static Map<String, String> getBirAgeSex(String idCard) {
        Map<String, String> map = new HashMap<>();
        // Expects the 18-digit layout: indexes 6–9 hold the year, 10–11 the month and 12–13 the
        // day. A string shorter than 17 characters throws StringIndexOutOfBoundsException.
        map.put("birthday", idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14));
        map.put("age", SdkManager.idCardToAge(idCard));
        // The character at index 16 decides sex: an odd digit gives 男 and an even digit gives 女,
        // so '3' gives 男 and '4' gives 女.
        map.put("sex", (idCard.charAt(16) - '0') % 2 == 1 ? "男" : "女");
        return map;
    }
}
