/*
 * Three success/failure callback pairs; every success receives untyped Object data and every
 * failure only a message string.
 */
package com.talvedor.sdk.view;

/**
 * 绑定/解绑手机、邮箱密保
 */
public interface GuardPhoneView {

    void bindSecretGuardSuccess(Object data);

    void bindSecretGuardFail(String msg);

    void checkAccountBindSecretSuccess(Object data);

    void checkAccountBindSecretFail(String msg);

    void unBindSecretGuardSuccess(Object data);

    void unBindSecretGuardFail(String msg);
}
