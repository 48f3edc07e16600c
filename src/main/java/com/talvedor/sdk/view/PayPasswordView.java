/*
 * One callback pair for setting the pay password; its success data is untyped.
 */
package com.talvedor.sdk.view;

/**
 * 支付密码
 */
public interface PayPasswordView {

    void setPayPasswordSuccess(Object data);

    void setPayPasswordFail(String msg);
}
