/*
 * Three callback pairs for phone or email verification and user deletion; only the code request
 * returns a typed XXYSecretCodeBean.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSecretCodeBean;

/**
 * 密保验证：手机/邮箱
 */
public interface SecretGuardCheckView {

    void deleteUserSuccess(Object data);

    void deleteUserFail(String msg);

    void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean data);

    void getSecretPhoneOrEmailCodeFail(String msg);

    void checkSecretPhoneOrEmailSuccess(Object data);

    void checkSecretPhoneOrEmailFail(String msg);
}
