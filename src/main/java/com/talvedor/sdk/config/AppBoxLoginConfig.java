package com.talvedor.sdk.config;

import android.content.Context;

/**
 * 盒子登录：打开盒子的授权页，盒子登录后以广播 xxy.com.box.login.auth 回传账号
 */
public class AppBoxLoginConfig {

    public static String getUri(Context context) {
        return "xxybox://login/auth?packageName=" + context.getPackageName()
                + "&gid=" + AppConfig.getGid() + "&sid=" + AppConfig.getSid();
    }
}
