/*
 * Builds a 10-character quick-register account from SecureRandom: one lowercase letter then nine
 * digits, e.g. k038271645.
 */
package com.talvedor.sdk.utils;

import java.security.SecureRandom;

public class RandomUtils {

    /**
     * 快速（试玩）注册用的随机账号：一个小写字母加 9 位数字
     */
    public static String randomFinalQuick() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(10);
        // nextInt(26) yields 0 to 25, so the first character is a to z.
        sb.append((char) ('a' + random.nextInt(26)));
        for (int i = 0; i < 9; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
