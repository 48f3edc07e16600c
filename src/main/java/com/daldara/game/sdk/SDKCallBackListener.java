package com.daldara.game.sdk;

/**
 * SDK 结果回调：初始化 100/103，登录 210/211，支付 220 成功、221 未支付、222 失败，
 * 登出 215，退出 231/243，实名 250/251，角色上报 260/261，成年上报 270/271
 */
public interface SDKCallBackListener {
    void callBack(int code, String msg);
}
