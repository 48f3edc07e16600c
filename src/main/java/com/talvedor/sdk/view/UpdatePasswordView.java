/*
 * One callback pair; success data is an untyped Object, failure a message.
 */
package com.talvedor.sdk.view;

/**
 * 修改密码
 */
public interface UpdatePasswordView {

    void updatePasswordSuccess(Object data);

    void updatePasswordFail(String msg);
}
