/*
 * Gates entry on the overlay ("draw over other apps") permission and then always reports success
 * through SdkManager's permissionListener. Each onResume reruns checkSelfPermission, so the
 * listener can fire once per resume, including after the user returns from the settings screen. On
 * API 23+ without the permission, and with no platform SDK, a first login shows a non-cancelable
 * FloatingDialog; otherwise the listener fires directly. All keys are consumed, so volume is
 * adjusted by hand.
 */
package com.daldara.game.sdk.activity.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.daldara.game.sdk.SdkManager;
import com.daldara.game.sdk.util.UserCookies;
import com.daldara.game.sdk.widget.floating.FloatingDialog;

/**
 * 检测权限
 */
public class ActivityCheckApplyPermission extends Activity {

    /**
     * Created lazily on the first prompt and kept for the activity's lifetime, so later resumes
     * and onDestroy act on the same instance.
     */
    private FloatingDialog suspensionWindowPermissionFloatingDialog;
    boolean isfirst;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * 申请悬浮窗权限
     *
     * @param activity
     */
    private void applySuspensionWindowPermission(final Activity activity) {
        // Building only once means a repeated resume calls show() on the existing dialog instead
        // of stacking a second one.
        if (suspensionWindowPermissionFloatingDialog == null) {
            suspensionWindowPermissionFloatingDialog = new FloatingDialog(this,
                    new FloatingDialog.OnFloatingDialogListener() {
                        @Override
                        public void floatingSettingType(int settingType) {
                            switch (settingType) {
                                case 1:
                                    // Type 1 continues without the overlay permission: it stores
                                    // login info with both flags false, then reports granted
                                    // anyway.
                                    UserCookies.getInstance(activity).savalogininfo(false, false);
                                    SdkManager.defaultSDK().permissionListener.onPermissionGranted(activity);
                                    break;
                                case 2:
                                    // 去设置
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                    // This prompt is shown only on API 23 and above, so the first
                                    // branch, the overlay permission's own screen, is the one taken.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                        intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                        intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                    }
                                    startActivity(intent);

                                    // This check runs right after the settings screen is launched,
                                    // before the user can act; if it fails, the onResume on return
                                    // repeats the whole check.
                                    if (new CheckAlertWindowsPermission().checkAlertWindowsPermission(activity)) {
                                        SdkManager.defaultSDK().permissionListener.onPermissionGranted(activity);
                                    }
                                    break;
                            }
                        }
                    });
            // The dialog cannot be dismissed by back or an outside touch, so the user must pick
            // one of its two setting types.
            suspensionWindowPermissionFloatingDialog.setCancelable(false);
        }
        suspensionWindowPermissionFloatingDialog.show();
    }

    /**
     * 检查悬浮窗权限
     */
    private void checkSelfPermission(Activity activity) {
        Log.d("checkSelfPermission", "调用方法 -> onPermissionGranted()--");
        // The prompt path applies only on API 23+ with overlays not yet allowed; older devices and
        // already-granted cases fall to the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {

            // When a platform SDK is set, no overlay prompt is shown and the flow continues at
            // once.
            if (SdkManager.defaultSDK().getPlatformSdk() == null) {
                Log.d("checkSelfPermission", "申请悬浮球权限");
                // The result is kept in isfirst; only a first login gets the dialog, and later
                // logins skip straight to the listener.
                isfirst = UserCookies.getInstance(activity).isfirstlogin();
                Log.d("checkSelfPermission", isfirst + "");
                // 申请悬浮窗权限
                if (isfirst) {
                    // 首次登录
                    applySuspensionWindowPermission(activity);
                } else {
                    // 非首次登录
                    SdkManager.defaultSDK().permissionListener.onPermissionGranted(activity);
                }
            } else {
                SdkManager.defaultSDK().permissionListener.onPermissionGranted(activity);
            }
        } else {
            // Hides a dialog still showing from an earlier resume, for example once the permission
            // was granted in settings, before reporting success.
            if (suspensionWindowPermissionFloatingDialog != null) {
                suspensionWindowPermissionFloatingDialog.dismiss();
            }
            SdkManager.defaultSDK().permissionListener.onPermissionGranted(activity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back blocks leaving this screen until the permission flow moves on.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                Log.d("LogUtils", "音量加");
                // The key is consumed, so the system will not change volume itself; the music
                // stream is raised here, with the system volume bar shown.
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // 上调整音量
                // AudioManager.FLAG_SHOW_UI——调用系统的进度条
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                Log.d("LogUtils", "音量减");
                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // 降低音量
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            }
        }
        // Every other key is also reported as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not just on create, so coming back from settings re-evaluates the
        // permission.
        checkSelfPermission(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity that owns it.
        if (suspensionWindowPermissionFloatingDialog != null) {
            suspensionWindowPermissionFloatingDialog.dismiss();
        }
    }


}
