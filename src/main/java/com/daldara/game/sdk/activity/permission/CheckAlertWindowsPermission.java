/*
 * Reports whether overlay windows may be shown: true below API 23, otherwise the result of
 * Settings.canDrawOverlays.
 */
package com.daldara.game.sdk.activity.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限检查
 */
public class CheckAlertWindowsPermission {

    /**
     * @return 是否可以显示悬浮窗
     */
    public boolean checkAlertWindowsPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
