/*
 * Two callback pairs: loading secret questions yields a typed list, while checking the answers
 * yields untyped data.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSecretQuestionBean;

import java.util.List;

/**
 * 密保验证：密保问题
 */
public interface SecretGuardCheckQuestionView {

    void getSecretQuestionSuccess(List<XXYSecretQuestionBean> data);

    void getSecretQuestionFail(String msg);

    void checkSecretQuestionSuccess(Object data);

    void checkSecretQuestionFail(String msg);
}
