/*
 * Mutable pay request, read by PlatformPay from SdkManager.payData. Money, product and role are
 * posted to /order/create. The returned order number is then written back before the same object
 * goes to the channel's payPlatformSdk.
 */
package com.daldara.game.sdk.platform;

/**
 * 支付参数
 */
public class PayData {
    /**
     * 本 SDK 的订单号，下单后填入
     */
    private String boRanOrderNum;
    /**
     * 金额（元）
     */
    private int money;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;

    public String getBoRanOrderNum() {
        return boRanOrderNum;
    }

    public void setBoRanOrderNum(String boRanOrderNum) {
        this.boRanOrderNum = boRanOrderNum;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Sent as decimal text, e.g. 30 becomes "30". No range check happens here.
     */
    public void setMoney(int money) {
        this.money = money;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    @Override
    public String toString() {
        // Lists every field, including the order number once it is set, for logging.
        return "PayData{boRanOrderNum='" + boRanOrderNum + "', money=" + money + ", productId='" + productId
                + "', productName='" + productName + "', roleId='" + roleId + "', roleName='" + roleName + "'}";
    }
}
