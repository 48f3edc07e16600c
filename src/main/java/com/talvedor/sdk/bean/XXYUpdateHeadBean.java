/*
 * Holds the image URL of an uploaded avatar and whether this was the first upload. Both values are
 * set by the constructor, which is the only one.
 */
package com.talvedor.sdk.bean;

public class XXYUpdateHeadBean {

    private String imgUrl;
    /**
     * 是否是第一次上传头像
     */
    private String isDefault;

    public XXYUpdateHeadBean(String imgUrl, String isDefault) {
        this.imgUrl = imgUrl;
        this.isDefault = isDefault;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
