/*
 * Plain holder for the game's app id, app key, debug flag and two integer switches. The app id and
 * key feed request signing in NewFetchSdkUrlParams, and PlatformInit, PlatformLogin and
 * PlatformPay pass the object on to the channel SDK.
 */
package com.daldara.game.sdk;

/**
 * SDK 相关设置，由游戏在 initSDK 时传入
 */
public class DaldaRaSdkSetting {
    private String appid;
    /**
     * Used only as the secret suffix of the MD5 request signature, never as a request parameter
     * itself.
     */
    private String appkey;
    private boolean DEBUG;
    /**
     * 悬浮球：1 显示本 SDK 的悬浮球，2 显示渠道的悬浮球
     */
    private int lockFloatingCannelStatus;
    /**
     * 1 时每天检查一次悬浮窗权限
     */
    private int lockLoginChannelStatus;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public boolean isDEBUG() {
        return DEBUG;
    }

    public void setDEBUG(boolean DEBUG) {
        this.DEBUG = DEBUG;
    }

    public int getLockFloatingCannelStatus() {
        return lockFloatingCannelStatus;
    }

    public void setLockFloatingCannelStatus(int lockFloatingCannelStatus) {
        this.lockFloatingCannelStatus = lockFloatingCannelStatus;
    }

    public int getLockLoginChannelStatus() {
        return lockLoginChannelStatus;
    }

    public void setLockLoginChannelStatus(int lockLoginChannelStatus) {
        this.lockLoginChannelStatus = lockLoginChannelStatus;
    }

    @Override
    public String toString() {
        // Leaves out appkey, so logging this object does not print the signing key.
        return "DaldaRaSdkSetting{appid='" + appid + "', DEBUG=" + DEBUG
                + ", lockFloatingCannelStatus=" + lockFloatingCannelStatus
                + ", lockLoginChannelStatus=" + lockLoginChannelStatus + "}";
    }
}
