/*
 * Callbacks for the phone or email verification step; the bound-secret check, code check, user
 * deletion and code request each get a success/fail pair, with untyped results except the code
 * bean.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSecretCodeBean;

/**
 * 找回密码：手机/邮箱验证
 */
public interface ForgetPasswordCheckSecretView {

    void checkIsBindSecretSuccess(Object data);

    void checkIsBindSecretFail(String msg);

    void checkSecretPhoneOrEmailSuccess(Object data);

    void checkSecretPhoneOrEmailFail(String msg);

    void deleteUserSuccess(Object data);

    void deleteUserFail(String msg);

    void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean data);

    void getSecretPhoneOrEmailCodeFail(String msg);
}
