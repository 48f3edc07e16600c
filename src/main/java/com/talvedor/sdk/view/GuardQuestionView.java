/*
 * Callback pairs for binding, unbinding and loading secret questions; only the question lookup
 * delivers a typed list, the others pass Object data or a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSecretQuestionBean;

import java.util.List;

/**
 * 绑定/解绑密保问题
 */
public interface GuardQuestionView {

    void bindSecretGuardSuccess(Object data);

    void bindSecretGuardFail(String msg);

    void unBindSecretGuardSuccess(Object data);

    void unBindSecretGuardFail(String msg);

    void getSecretQuestionSuccess(List<XXYSecretQuestionBean> data);

    void getSecretQuestionFail(String msg);
}
