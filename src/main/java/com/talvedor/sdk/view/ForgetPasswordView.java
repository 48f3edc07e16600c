/*
 * Callback pair for setting a new password, with an untyped result on success.
 */
package com.talvedor.sdk.view;

/**
 * 重设密码
 */
public interface ForgetPasswordView {

    void setPasswordSuccess(Object data);

    void setPasswordFail(String msg);
}
