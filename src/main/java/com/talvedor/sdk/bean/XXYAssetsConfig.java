/*
 * Carries eight string settings in a plain mutable object. Each setter stores its argument as
 * given, and the matching getter hands back that same reference, with no parsing, trimming or
 * checks in between.
 */
package com.talvedor.sdk.bean;

/**
 * 配置文件bean类
 */
public class XXYAssetsConfig {

    /**
     * Every field here is a String and starts as null, so callers must handle null for any value
     * never set; no setter rejects null or empty input.
     */
    private String pid;
    private String key;
    private String url;
    private String packageId;
    private String sourceId;
    private String channelId;
    private String installId;
    private String boxName;

    public String getBoxName() {
        return boxName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getKey() {
        return key;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPid() {
        return pid;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getUrl() {
        return url;
    }


    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setInstallId(String installId) {
        this.installId = installId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
