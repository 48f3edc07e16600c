/*
 * Describes one entry in the list of sub-accounts. It holds source text, a name and a uid, plus
 * four flags: VIP, default, current login and deleted. The flags start false and are set on their
 * own, so nothing here stops more than one entry from being marked default or current.
 */
package com.talvedor.sdk.bean;

/**
 * @Name: XXYSmallListBean
 * @Desc: 小号列表
 */

public class XXYSmallListBean {
    private String source;
    private String mName;
    private String mUid;
    private boolean isVip;
    /**
     * 是否默认小号
     */
    private boolean isDefault;
    private boolean isCurrentLogin;
    /**
     * A plain flag on the entry. Setting it does not remove the entry from any list that holds it.
     */
    private boolean isDel;

    public String getSource() {
        return source;
    }

    /**
     * The accessors keep the m-prefix as getmName and setmName, so the bean property names derived
     * from them keep the lowercase m as well.
     */
    public String getmName() {
        return mName;
    }

    public String getmUid() {
        return mUid;
    }

    public boolean isCurrentLogin() {
        return isCurrentLogin;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isDel() {
        return isDel;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setCurrentLogin(boolean currentLogin) {
        isCurrentLogin = currentLogin;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }
}
