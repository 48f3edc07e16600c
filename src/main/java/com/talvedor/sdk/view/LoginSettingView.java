/*
 * One callback pair; the failure reports a numeric code along with its message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYLoginBean;

/**
 * 验证码登录并设置密码
 */
public interface LoginSettingView {

    void codeLoginSuccess(XXYLoginBean data);

    void codeLoginFail(int code, String msg);
}
