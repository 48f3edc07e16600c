/*
 * Holds a sub-account's details after login: uid, name and two anti-addiction fields. One of those
 * fields is an int and the other a boolean.
 */
package com.talvedor.sdk.bean;

/**
 * @Name: XXYSmallToGameInfoBean
 * @Desc: 登录后获取到到小号信息
 */

public class XXYSmallToGameInfoBean {
   private String uid;
   private String uname;
   /**
    * 防沉迷
    */
   private int isFcmTwo;
   private boolean isFcm;//防沉迷是否打开

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public boolean isFcm() {
        return isFcm;
    }

    /**
     * Despite the is-prefix this returns an int, not a boolean. Under JavaBeans rules only boolean
     * getters may use "is", so bean tools will not read it as a property.
     */
    public int isFcmTwo() {
        return isFcmTwo;
    }

    public void setFcm(boolean fcm) {
        isFcm = fcm;
    }

    public void setFcmTwo(int fcmTwo) {
        isFcmTwo = fcmTwo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
