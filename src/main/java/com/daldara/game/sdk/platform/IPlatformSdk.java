/*
 * Contract each channel SDK adapter implements. PlatformInit, PlatformLogin and PlatformPay drive
 * init, login and pay through it. They translate its PlatformCallBackListener codes into the SDK's
 * public codes.
 */
package com.daldara.game.sdk.platform;

import android.app.Activity;
import android.view.KeyEvent;

import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.data.bean.GameRoleInfo;

/**
 * 渠道 SDK 接入接口
 */
public interface IPlatformSdk {
    boolean isDelayInit();

    boolean isSkipSplash();

    String getPlatformName(Activity activity);

    /**
     * Sent as pay_way when PlatformPay creates the order, before payPlatformSdk is called.
     */
    String getPayWayCode(Activity activity);

    /**
     * 本 SDK 自身初始化完成
     */
    void onLiuLianInitComplete(Activity activity, DaldaRaSdkSetting sdkConfig);

    /**
     * 渠道初始化：回调 1 成功，2 失败
     */
    void initPlatformSdk(Activity activity, DaldaRaSdkSetting sdkConfig, PlatformCallBackListener listener);

    /**
     * 渠道登录：回调 3 成功（msg 为渠道用户 JSON），5 失败
     */
    void loginPlatformSdk(Activity activity, DaldaRaSdkSetting sdkConfig, PlatformCallBackListener listener);

    /**
     * 渠道支付：回调 6 成功，8 取消
     */
    void payPlatformSdk(Activity activity, PayData payData, DaldaRaSdkSetting sdkConfig, PlatformCallBackListener listener);

    void commitGameRole(GameRoleInfo gameRoleInfo);

    void setOnLogoutListener(SDKCallBackListener listener);

    boolean exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener listener);

    void setOnAuthenticationListener(SDKCallBackListener listener);

    /**
     * Supplies the object that receives the Activity callbacks listed in IPlatformSdkLifecycle.
     */
    IPlatformSdkLifecycle getLifecycle();

    void showFloatView(Activity activity);

    void closeFloatView(Activity activity);
}
