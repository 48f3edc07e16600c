package com.talvedor.sdk.download;

import android.content.Context;
import android.os.Environment;

import com.talvedor.sdk.XXYSdk;

import java.io.File;

/**
 * 下载文件的默认保存目录
 */
public class FileHelper {

    /**
     * 应用自己的外部下载目录（不可用时用内部目录），以分隔符结尾，调用方直接拼接文件名
     */
    public static String getFileDefaultPath() {
        Context context = XXYSdk.getInstanceContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
