/*
 * Returns the trimmed zip comment of the installed APK as the channel. A missing comment or any
 * read error yields an empty string.
 */
package com.daldara.game.common.util;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 从 APK 的 zip 注释里读渠道号
 */
public class ApkCommentChannelHelper {

    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
