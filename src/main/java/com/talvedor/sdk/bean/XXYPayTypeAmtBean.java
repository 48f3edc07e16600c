/*
 * Describes the amount rules for one payment method, keyed by methodId. It holds an integer
 * minimum and maximum, each with its own String code, plus a list of money values kept as strings.
 * It has only field access and no checks, so nothing makes methodMin stay at or below methodMax.
 */
package com.talvedor.sdk.bean;

import java.util.List;

public class XXYPayTypeAmtBean {
    private int methodId;
    private int methodMax;
    private String methodMaxcode;
    private int methodMin;
    private String methodMincode;
    /**
     * Kept by reference: setMethodMoney stores the caller's list and getMethodMoney returns that
     * same object. A change made through either one shows up in the other, and the field is null
     * until set.
     */
    private List<String> methodMoney;

    public int getMethodId() {
        return methodId;
    }

    public int getMethodMax() {
        return methodMax;
    }

    public String getMethodMaxcode() {
        return methodMaxcode;
    }

    public int getMethodMin() {
        return methodMin;
    }

    public String getMethodMincode() {
        return methodMincode;
    }

    public List<String> getMethodMoney() {
        return methodMoney;
    }

    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    public void setMethodMax(int methodMax) {
        this.methodMax = methodMax;
    }

    public void setMethodMaxcode(String methodMaxcode) {
        this.methodMaxcode = methodMaxcode;
    }

    public void setMethodMin(int methodMin) {
        this.methodMin = methodMin;
    }

    public void setMethodMincode(String methodMincode) {
        this.methodMincode = methodMincode;
    }

    public void setMethodMoney(List<String> methodMoney) {
        this.methodMoney = methodMoney;
    }
}
