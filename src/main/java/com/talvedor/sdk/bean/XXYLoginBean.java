/*
 * A flat, mutable holder for twenty-five values with a getter and setter for each. The accessors
 * neither validate nor combine fields, so each value is independent and can be set in any order.
 */
package com.talvedor.sdk.bean;

/**
 * sdk 登录接口返回参数的实体类
 */
public class XXYLoginBean {

    /**
     * points, integral and currency are long, so they hold values beyond the int limit of
     * 2147483647, such as 3000000000. Narrowing that value to int with a cast would wrap it to
     * -1294967296.
     */
    private long points;
    private String uid;
    private long integral;
    private String city;
    private String address;
    private String headUrl;
    private String weixin;
    private boolean isSvip;
    private String account;
    private String nickName;
    /**
     * uid and mUid are two separate string fields, and setting one never changes the other.
     */
    private String mUid;
    private boolean isBindMail;
    private String mail;
    private boolean isBindQuestion;
    private long currency;
    /**
     * vip and age are primitive ints, so an unset value reads back as 0 and cannot be told apart
     * from an explicit 0.
     */
    private int vip;
    private boolean isPay;
    private String sex;
    private boolean isBindPhone;
    private String qq;
    private String phone;
    private String token;
    private int age;
    private boolean isFcm;
    /**
     * isFcmTwo is an int, not a boolean, despite its prefix. Its getter returns that int, so it
     * cannot be used directly as an if condition and must be compared to a value.
     */
    private int isFcmTwo;

    public int getAge() {
        return age;
    }

    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public long getCurrency() {
        return currency;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getIntegral() {
        return integral;
    }

    public String getMail() {
        return mail;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isPay() {
        return isPay;
    }

    /**
     * The accessor pair for mUid is getmUid and setmUid, with a lower-case m after get and set,
     * and callers must use those exact names.
     */
    public String getmUid() {
        return mUid;
    }

    public String getPhone() {
        return phone;
    }

    public long getPoints() {
        return points;
    }

    public String getQq() {
        return qq;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public int getVip() {
        return vip;
    }

    public String getWeixin() {
        return weixin;
    }

    public boolean isBindMail() {
        return isBindMail;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isBindQuestion() {
        return isBindQuestion;
    }

    public boolean isSvip() {
        return isSvip;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Boolean setters name their parameter without the "is" prefix, so the unqualified assignment
     * reaches the field. Giving the parameter the field's name would turn it into a
     * self-assignment that leaves the field unchanged.
     */
    public void setBindMail(boolean bindMail) {
        isBindMail = bindMail;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBindQuestion(boolean bindQuestion) {
        isBindQuestion = bindQuestion;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    public int isFcmTwo() {
        return isFcmTwo;
    }

    public boolean isFcm() {
        return isFcm;
    }

    public void setFcm(boolean fcm) {
        isFcm = fcm;
    }

    public void setFcmTwo(int fcmTwo) {
        isFcmTwo = fcmTwo;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSvip(boolean svip) {
        isSvip = svip;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }
}
