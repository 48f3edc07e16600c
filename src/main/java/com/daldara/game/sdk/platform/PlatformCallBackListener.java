package com.daldara.game.sdk.platform;

/**
 * 渠道结果回调：1 初始化成功，2 初始化失败，3 登录成功，5 登录失败，6 支付成功，8 支付取消
 */
public interface PlatformCallBackListener {
    void callBack(int code, String msg, boolean b);
}
