/*
 * Returned after a sub-account login to carry the result to the game. It holds the uid, the
 * account name and whether the account is the main one.
 */
package com.talvedor.sdk.bean;

/**
 * @Name: XXYSmallToGameBean
 * @Desc: 小号登录后 到游戏  返回的信息
 */

public class XXYSmallToGameBean {
    /**
     * 用户id
     */
    private String mUid;
    private String account;

    private boolean isBigAccount;

    /**
     * Takes uid, account and isBigAccount in that order. This is the only constructor, so every
     * instance must be given all three values.
     */
    public XXYSmallToGameBean(String mUid, String account,boolean isBigAccount) {
        this.mUid = mUid;
        this.account = account;
        this.isBigAccount = isBigAccount;
    }

    public String getAccount() {
        return account;
    }

    public String getmUid() {
        return mUid;
    }

    public boolean isBigAccount() {
        return isBigAccount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBigAccount(boolean bigAccount) {
        isBigAccount = bigAccount;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }
}
