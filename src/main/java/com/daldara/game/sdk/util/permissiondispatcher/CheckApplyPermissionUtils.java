/*
 * Declares only a callback contract for permission checks: one call when permission is granted,
 * and one that hands over the dialog being shown.
 */
package com.daldara.game.sdk.util.permissiondispatcher;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 权限检查
 */
public class CheckApplyPermissionUtils {

    /**
     * 权限结果监听
     */
    public interface PermissionListener {
        void onPermissionGranted(Activity activity);

        void onPermissionDialog(AlertDialog dialog);
    }
}
