/*
 * Mutable holder for a third-party user's profile, every field a String with a plain getter and
 * setter, so sex is also stored as text.
 */
package com.talvedor.sdk.bean;

/**
 * 第三方授权后的用户信息
 */
public class XXYThirdLoginUserInfoBean {

    private String openId;
    private String nickName;
    private String headImg;
    /**
     * Kept as a String, so no particular code format is imposed here.
     */
    private String sex;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
