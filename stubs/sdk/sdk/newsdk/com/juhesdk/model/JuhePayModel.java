/*
 * Stand-in for the juhe channel SDK (not served by any registry): a payment's parameters.
 */
package sdk.newsdk.com.juhesdk.model;

/**
 * A payment's string fields; juhexykjsdk reads back only other and money, both into its call log.
 */
public class JuhePayModel {
    private String other;
    private String money;
    private String goodid;
    private String goodname;
    private String roleid;
    private String rolename;
    private String curcode;

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setCurcode(String curcode) {
        this.curcode = curcode;
    }
}
