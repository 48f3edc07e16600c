/*
 * Carries the result of a recharge or a transfer. It has an order number and code, two money
 * amounts, and the pay type kept both as a String and as an int. All fields are plain getters and
 * setters, and the primitive fields start at 0 or 0.0 rather than null.
 */
package com.talvedor.sdk.bean;

/**
 * @Name: XXYRechargeOrTransferBean
 * @Desc: 充值或转账的结果信息
 */

public class XXYRechargeOrTransferBean {
    private String orderCode;
    /**
     * Both orderMoney and orderPayMoney are doubles. Nothing here requires them to be equal, so
     * they are kept as two separate values.
     */
    private double orderMoney;
    private String orderNo;

    private double orderPayMoney;
    /**
     * The pay type is held as text in orderPayType and as a number in payType. The two are set on
     * their own, so either one can change without the other.
     */
    private String orderPayType;
    private int payType;
    private int rechargeType;

    public String getOrderCode() {
        return orderCode;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getOrderPayMoney() {
        return orderPayMoney;
    }

    public String getOrderPayType() {
        return orderPayType;
    }

    public int getPayType() {
        return payType;
    }

    public int getRechargeType() {
        return rechargeType;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPayMoney(double orderPayMoney) {
        this.orderPayMoney = orderPayMoney;
    }

    public void setOrderPayType(String orderPayType) {
        this.orderPayType = orderPayType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }
}
