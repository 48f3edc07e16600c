/*
 * Success/failure callback pairs for every request the login screen makes. Login, registration and
 * third-party successes deliver an XXYLoginBean, and most failures deliver a message only.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;

import java.util.List;

/**
 * 登录
 */
public interface LoginView {

    void accountLoginSuccess(XXYLoginBean data);

    void accountLoginFail(String msg);

    void checkAccountIsRegisterSuccess(Object data);

    /**
     * Only this method and codeLoginFail add an int code to the message, so the caller can branch
     * on the result code.
     */
    void checkAccountIsRegisterFail(int code, String msg);

    void codeLoginSuccess(XXYLoginBean data);

    void codeLoginFail(int code, String msg);

    void getAliYunPhoneSuccess(XXYLoginBean data);

    void getAliYunPhoneFail(String msg);

    void getThirdLoginConfigSuccess(List<XXYThirdLoginConfigBean> data);

    void getThirdLoginConfigFail(String msg);

    void registerSuccess(XXYLoginBean data);

    void registerFail(String msg);

    void sendCodeSuccess(Object data);

    void sendCodeFail(String msg);

    void smallToGameSuccess(XXYSmallToGameInfoBean data);

    void smallToGameFail(String msg);

    void thirdLoginSuccess(XXYLoginBean data);

    void thirdLoginFail(String msg);
}
