/*
 * Callback pairs for registration, code sending and code login; only codeLoginFail adds an int
 * code to the message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYLoginBean;

/**
 * 注册与试玩
 */
public interface RegisterView {

    void registerSuccess(XXYLoginBean data);

    void registerFail(String msg);

    void codeLoginSuccess(XXYLoginBean data);

    void codeLoginFail(int code, String msg);

    void sendCodeSuccess(Object data);

    void sendCodeFail(String msg);
}
