/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex.
 */
package com.daldara.game.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public class Md5 {

    public static String MD5(String str) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xff makes negative bytes print as two digits, e.g. byte -1 gives
                // "ff", so the result is 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 must be present on every Java platform.
            throw new IllegalStateException(e);
        }
    }
}
