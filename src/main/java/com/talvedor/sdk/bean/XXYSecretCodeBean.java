/*
 * Read-only holder for two masked contact strings; either may be null.
 */
package com.talvedor.sdk.bean;

/**
 * 密保验证码发送到的手机或邮箱（已打码）
 */
public class XXYSecretCodeBean {

    private String phone;
    private String email;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
