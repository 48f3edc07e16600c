/*
 * Keeps two values as text rather than boolean, with plain accessors; both start null, so callers
 * must compare the strings themselves and allow for null.
 */
package com.talvedor.sdk.bean;

/**
 * 配置文件bean类
 */
public class XXYAssetsSplash {

    private String isShowSplash;
    private String isShowPrivacyPolicy;

    public String getIsShowPrivacyPolicy() {
        return isShowPrivacyPolicy;
    }

    public String getIsShowSplash() {
        return isShowSplash;
    }

    public void setIsShowPrivacyPolicy(String isShowPrivacyPolicy) {
        this.isShowPrivacyPolicy = isShowPrivacyPolicy;
    }

    public void setIsShowSplash(String isShowSplash) {
        this.isShowSplash = isShowSplash;
    }

}
