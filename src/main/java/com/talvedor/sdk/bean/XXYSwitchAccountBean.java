/*
 * Holds the result of switching accounts: account name, token, uid and whether the user is logged
 * in. The constructor fills every field, and the setters replace them one at a time.
 */
package com.talvedor.sdk.bean;

/**
 * @Name: XXYSwitchAccountBean
 * @Desc: 切换账号后返回的信息
 */

public class XXYSwitchAccountBean {
    private String token;
    private String uid;
    /**
     * The field is spelled acount, but its getter and setter are getAccount and setAccount, so the
     * bean property is "account".
     */
    private String acount;
    private boolean isLogin;

    /**
     * The order is acount, token, uid, isLogin. token and uid are both Strings, so swapping them
     * still compiles and is not caught.
     */
    public XXYSwitchAccountBean(String acount , String token , String uid , boolean isLogin){
        this.acount = acount;
        this.token = token;
        this.uid = uid;
        this.isLogin = isLogin;
    }

    public String getAccount() {
        return acount;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setAccount(String account) {
        this.acount = account;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
