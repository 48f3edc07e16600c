package com.talvedor.sdk.download.utils;

import java.io.File;

/**
 * 下载文件的操作
 */
public class FileUtils {

    /**
     * 删除文件；文件已不存在也算删除成功
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
