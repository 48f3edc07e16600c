/*
 * Keeps one static Toast: each show cancels the previous one, then makes and shows a short toast
 * from the application context.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 只保留一个 Toast：新的提示替换旧的
 */
public class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        cancelToast();
        // Using the application context keeps the static field from holding an Activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
