/*
 * Holds two read-only strings; with no setters, they stay null unless set by reflection.
 */
package com.talvedor.sdk.bean;

/**
 * 初始化返回的游戏 id 与区服 id
 */
public class XXYInitSdkBean {

    private String gid;
    private String sid;

    public String getGid() {
        return gid;
    }

    public String getSid() {
        return sid;
    }
}
