/*
 * Three callback pairs: device login records arrive as a list of XXYSwitchAccountBean, switching
 * returns an XXYLoginBean just as a login does, and deleting returns untyped data.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;

import java.util.List;

/**
 * 切换账号
 */
public interface SwitchAccountView {

    void getDeviceLoginRecordSuccess(List<XXYSwitchAccountBean> data);

    void getDeviceLoginRecordFail(String msg);

    void switchAccountSuccess(XXYLoginBean data);

    void switchAccountFail(String msg);

    void deleteAccountSuccess(Object data);

    void deleteAccountFail(String msg);
}
