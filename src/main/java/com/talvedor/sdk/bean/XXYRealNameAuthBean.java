/*
 * Read-only holder for real-name details.
 */
package com.talvedor.sdk.bean;

/**
 * 实名认证信息，status：0 已认证，1 认证中，-1 认证失败
 */
public class XXYRealNameAuthBean {

    private String name;
    private String idCard;
    /**
     * Status is text, so compare it with "0", "1" or "-1" as strings.
     */
    private String status;

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getStatus() {
        return status;
    }
}
