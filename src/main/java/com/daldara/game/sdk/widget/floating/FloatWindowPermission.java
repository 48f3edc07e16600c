/*
 * Checks the overlay permission and, when it is missing, shows a dialog whose positive button
 * opens the system overlay-permission screen for this package. Nothing is reported back, so a
 * caller must check again later.
 */
package com.daldara.game.sdk.widget.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.daldara.game.sdk.activity.permission.CheckAlertWindowsPermission;

/**
 * 悬浮窗权限：没有时提示用户去设置里开启
 */
public class FloatWindowPermission {
    private static final FloatWindowPermission INSTANCE = new FloatWindowPermission();

    public static FloatWindowPermission getInstance() {
        return INSTANCE;
    }

    public void checkFloatWindowPermission(final Activity activity) {
        // Returns at once when the permission is already held, so no dialog appears.
        if (new CheckAlertWindowsPermission().checkAlertWindowsPermission(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("开启悬浮窗权限后可使用悬浮球菜单")
                .setPositiveButton("去开启", (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("取消", null)
                .show();
    }
}
