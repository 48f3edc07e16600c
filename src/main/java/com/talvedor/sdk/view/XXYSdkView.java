/*
 * Callback pairs for the SDK's own background calls: init, system init, role, online, behaviour,
 * device and network uploads, user info, pay result, recharge orders and game service changes.
 * Only the init, system init, user info, recharge order and service change successes carry typed
 * beans; every failure carries just a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;

/**
 * XXYSdk 的接口回调
 */
public interface XXYSdkView {

    void initSdkSuccess(XXYInitSdkBean data);

    void initSdkFail(String msg);

    void initSystemSuccess(XXYInitSystemBean data);

    void initSystemFail(String msg);

    void uploadRoleSuccess(Object data);

    void uploadRoleFail(String msg);

    void logoutLoginSuccess(Object data);

    void logoutLoginFail(String msg);

    void uploadOnLineSuccess(Object data);

    void uploadOnLineFail(String msg);

    void getUserInfoSuccess(XXYLoginBean data);

    void getUserInfoFail(String msg);

    void uploadUserBehaviorSuccess(Object data);

    void uploadUserBehaviorFail(String msg);

    void uploadUserOnlineTimeSuccess(Object data);

    void uploadUserOnlineTimeFail(String msg);

    void uploadDeviceInfoSuccess(Object data);

    void uploadDeviceInfoFail(String msg);

    void uploadNetInfoSuccess(Object data);

    void uploadNetInfoFail(String msg);

    void getPayResultSuccess(Object data);

    void getPayResultFail(String msg);

    void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean data);

    void createGameRechargeOrderFail(String msg);

    /**
     * Carries the same XXYInitSdkBean payload type as initSdkSuccess.
     */
    void changeGameServiceSuccess(XXYInitSdkBean data);

    void changeGameServiceFail(String msg);
}
