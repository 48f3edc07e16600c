/*
 * Callback pair for loading the security settings bean or an error text.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSecretManagerBean;

/**
 * 密保管理
 */
public interface GuardManagerView {

    void getSecretGuardManagerSuccess(XXYSecretManagerBean data);

    void getSecretGuardManagerFail(String msg);
}
