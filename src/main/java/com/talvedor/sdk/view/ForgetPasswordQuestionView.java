/*
 * Callbacks for the security question step; the bound-secret check, answer check, user deletion
 * and question loading each get a success/fail pair, with questions returned as a typed list.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSecretQuestionBean;

import java.util.List;

/**
 * 找回密码：密保问题验证
 */
public interface ForgetPasswordQuestionView {

    void checkIsBindSecretSuccess(Object data);

    void checkIsBindSecretFail(String msg);

    void checkSecretQuestionSuccess(Object data);

    void checkSecretQuestionFail(String msg);

    void deleteUserSuccess(Object data);

    void deleteUserFail(String msg);

    void getSecretQuestionSuccess(List<XXYSecretQuestionBean> data);

    void getSecretQuestionFail(String msg);
}
