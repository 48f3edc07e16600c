/*
 * Screen width lookup, plus a helper that draws a view into an ARGB bitmap of its current size and
 * inserts it into the media store under a time-stamped title.
 */
package com.talvedor.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 把控件画成图片并存入系统相册
     */
    public static void saveScreenshotFromView(View view, Context context) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "account_" + System.currentTimeMillis(), "账号信息");
    }
}
