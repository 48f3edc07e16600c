/*
 * A mutable holder for ten values, eight strings and two ints, each read and written through its
 * own public getter and setter. The accessors touch only their own field, so there is no shared
 * state, no derived value and no required call order.
 */
package com.talvedor.sdk.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every string null and
 * both ints 0 until the setters run.
 */
public class XXYAppListBean {

    private String id;
    private String androidUrl;
    private int appType;
    private String apkPackage;
    private String appName;
    private String appIcon;
    private String appIntro;
    private String iosUrl;
    /**
     * status, like appType, is a primitive int, so a value that was never set reads back as 0 and
     * cannot be told apart from an explicit 0.
     */
    private int status;
    private String downloadPath;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getApkPackage() {
        return apkPackage;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppIntro() {
        return appIntro;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppType() {
        return appType;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getId() {
        return id;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public int getStatus() {
        return status;
    }


    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setApkPackage(String apkPackage) {
        this.apkPackage = apkPackage;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppIntro(String appIntro) {
        this.appIntro = appIntro;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
