/*
 * Chooses server addresses. A base URL set at runtime overrides both the user-center host, which
 * DEBUG otherwise picks between test and production, and the host part of any fixed URL passed
 * through getUrl.
 */
package com.daldara.game.sdk.util;

/**
 * 服务器地址
 */
public class SdkUrl {
    /**
     * true 用测试服，false 用正式服
     */
    public static boolean DEBUG = false;

    private static final String USER_URL = "http://ucenter.api.example";
    private static final String USER_URL_TEST = "http://test.ucenter.api.example";

    /**
     * 设置后，用户中心与渠道的固定地址都改指向它（如本机的替身服务器）
     */
    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? null : url.replaceAll("/+$", "");
    }

    /**
     * 用户中心地址
     */
    public static String getNewUserUrl(String path) {
        return (baseUrl != null ? baseUrl : DEBUG ? USER_URL_TEST : USER_URL) + path;
    }

    /**
     * 固定地址：未设置 baseUrl 时原样返回，否则保留路径换成 baseUrl
     */
    public static String getUrl(String fixedUrl) {
        return baseUrl == null ? fixedUrl : fixedUrl.replaceFirst("^\\w+://[^/]+", baseUrl);
    }
}
