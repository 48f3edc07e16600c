/*
 * Read-only holder for a third-party login entry: the app name plus the id and key that go with
 * that app.
 */
package com.talvedor.sdk.bean;

/**
 * 第三方登录配置，appName：qq、wechat、sina、localphone
 */
public class XXYThirdLoginConfigBean {

    private String appName;
    private String appId;
    private String appKey;

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
