/*
 * Callback pairs for the in-game recharge screen's four requests: pay types, pay info, coupons and
 * order creation. Each success hands over a typed bean or list, and each failure just a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYCouponBean;
import com.talvedor.sdk.bean.XXYPayInfoBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;

import java.util.List;

/**
 * 游戏内充值
 */
public interface RechargeGameView {

    void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean data);

    void createGameRechargeOrderFail(String msg);

    void getCouponListSuccess(List<XXYCouponBean> data);

    void getCouponListFail(String msg);

    void getPayInfoSuccess(XXYPayInfoBean data);

    void getPayInfoFail(String msg);

    void getPayTypeListSuccess(XXYPayTypeBean data);

    void getPayTypeListFail(String msg);
}
