/*
 * Three callback pairs for platform-currency recharge; pay types and amounts arrive as beans, and
 * the recharge result shares XXYRechargeOrTransferBean with RechargeGameView's order creation.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYPayTypeAmtBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;

/**
 * 平台币充值
 */
public interface RechargePlatformView {

    void getPayTypeAmtListSuccess(XXYPayTypeAmtBean data);

    void getPayTypeAmtListFail(String msg);

    void getPayTypeListSuccess(XXYPayTypeBean data);

    void getPayTypeListFail(String msg);

    void rechargeSuccess(XXYRechargeOrTransferBean data);

    void rechargeFail(String msg);
}
