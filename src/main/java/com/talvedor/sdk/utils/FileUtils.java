/*
 * Reads a whole assets file into a UTF-8 string by copying 4 KB chunks into an in-memory buffer;
 * any IOException, including a missing file, yields an empty string.
 */
package com.talvedor.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 读取 assets 下的文本文件（UTF-8），文件不存在或读取失败时返回空串
     */
    public static String redAssetFile(Context context, String fileName) {
        // try-with-resources closes the asset stream on both the return path and the exception
        // path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding only after all bytes are collected keeps intact any multi-byte characters
            // that straddle a chunk boundary.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
