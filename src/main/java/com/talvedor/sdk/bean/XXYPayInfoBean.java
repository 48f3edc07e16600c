/*
 * Holds the price figures for a single payment. It has three double amounts and two Integer
 * limits, read and written through plain getters and setters. The double fields start at 0.0 while
 * the Integer limits start as null, so an unset limit can be told apart from a zero one.
 */
package com.talvedor.sdk.bean;

/**
 * @Name: XXYPayInfoBean
 * @Desc: 微信或支付宝支付 的支付信息
 */

public class XXYPayInfoBean {

    private double trade_get_rmb;
    /**
     * Boxed, so it stays null until set. Unboxing getTrade_max_currency() into an int before it is
     * set throws NullPointerException, and the same holds for trade_max_ticket below.
     */
    private Integer trade_max_currency;
    private Integer trade_max_ticket;
    /**
     * A primitive double, so a missing value reads as 0.0 rather than null.
     */
    private double trade_money;
    private double trade_pay_rmb;

    public double getTrade_get_rmb() {
        return trade_get_rmb;
    }

    public Integer getTrade_max_currency() {
        return trade_max_currency;
    }

    public Integer getTrade_max_ticket() {
        return trade_max_ticket;
    }

    public double getTrade_money() {
        return trade_money;
    }

    public double getTrade_pay_rmb() {
        return trade_pay_rmb;
    }

    public void setTrade_get_rmb(double trade_get_rmb) {
        this.trade_get_rmb = trade_get_rmb;
    }

    public void setTrade_max_currency(Integer trade_max_currency) {
        this.trade_max_currency = trade_max_currency;
    }

    public void setTrade_max_ticket(Integer trade_max_ticket) {
        this.trade_max_ticket = trade_max_ticket;
    }

    public void setTrade_money(double trade_money) {
        this.trade_money = trade_money;
    }

    public void setTrade_pay_rmb(double trade_pay_rmb) {
        this.trade_pay_rmb = trade_pay_rmb;
    }
}
