/*
 * Works out the per-user download folder, creating it if needed.
 */
package com.talvedor.sdk.download;

import android.content.Context;
import android.os.Environment;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.config.AppConfig;

import java.io.File;

/**
 * 下载文件的默认保存目录
 */
public class FileHelper {

    /**
     * 当前用户的下载目录：应用自己的外部下载目录（不可用时用内部目录）下按 uid 分开，各账号的下载与删除互不影响；
     * 以分隔符结尾，调用方直接拼接文件名
     */
    public static String getFileDefaultPath() {
        Context context = XXYSdk.getInstanceContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir = new File(dir, AppConfig.getUid());
        dir.mkdirs();
        // E.g. uid 1001 gives <dir>/1001/, ready for a file name.
        return dir.getAbsolutePath() + File.separator;
    }
}
