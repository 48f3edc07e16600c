/*
 * Mirrors the Android Activity callbacks, including back press, new intents, activity results and
 * permission results. A channel SDK gets each event together with the Activity it concerns.
 */
package com.daldara.game.sdk.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * 渠道 SDK 的 Activity 生命周期
 */
public interface IPlatformSdkLifecycle {
    void onCreate(Activity activity, Intent intent);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
