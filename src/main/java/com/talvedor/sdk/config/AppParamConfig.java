/*
 * Global mutable static settings; each stays null until assigned, so reading one too early yields
 * null.
 */
package com.talvedor.sdk.config;

/**
 * 配置文件 xxy_box.txt 中的参数，XXYSdk 初始化时写入
 */
public class AppParamConfig {
    /**
     * 服务器地址，以 / 结尾
     */
    public static String BASE_URL;
    public static String PID;
    public static String KEY;
    public static String SOURCE_ID;
    public static String BOX_NAME;
    public static String PACKAGE_ID;
    public static String INSTALL_ID;
    public static String CHANNEL_ID;
}
