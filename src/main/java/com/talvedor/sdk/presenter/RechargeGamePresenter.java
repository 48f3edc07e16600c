/*
 * Turns in-game payment actions into server requests through XXYSdkModel and reports each outcome
 * to a RechargeGameView. Each public method builds one request from the model, subscribes a
 * success consumer and an RxServerError to it, and hands the resulting subscription to mRxManager,
 * which comes from BasePresenter along with mModel and mView. On success the returned bean goes to
 * the matching Success view method. On failure only the throwable's message goes to the matching
 * Fail method. The methods keep no state, but each call dereferences mModel and mView, so both
 * must be in place before any of them runs.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYCouponBean;
import com.talvedor.sdk.bean.XXYPayInfoBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.RechargeGameView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RechargeGamePresenter extends BasePresenter<RechargeGameView, XXYSdkModel> {

    /**
     * 游戏内创建订单
     */
    public void createGameRechargeOrder(String gid, String sid, String roleId,
            String productId, String accountId, String payAmount, String productDesc,
            String callbackInfo, String extinfo, String roleName) {
        // All ten arguments go to the model unchanged and in the same order; nothing is checked or
        // converted here, so payAmount stays a string.
        mRxManager.add(mModel.createGameRechargeOrder(gid, sid, roleId, productId,
                accountId, payAmount, productDesc, callbackInfo, extinfo, roleName)
                .subscribe(new Consumer<XXYRechargeOrTransferBean>() {
                    @Override
                    public void accept(XXYRechargeOrTransferBean rechargeOrTransferBean)
                            throws Exception {
                        mView.createGameRechargeOrderSuccess(rechargeOrTransferBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the view, so any error code carried by the
                        // throwable is dropped; getMessage can return null when the throwable has
                        // no message.
                        mView.createGameRechargeOrderFail(e.getMessage());
                    }
                }));
    }

    /**
     * 获取优惠券
     */
    public void getCouponList(String roleId) {
        // Coupons are looked up by roleId alone, and the list reaches the view as one value of
        // whatever size the model returns.
        mRxManager.add(mModel.getCouponList(roleId)
                .subscribe(new Consumer<List<XXYCouponBean>>() {
                    @Override
                    public void accept(List<XXYCouponBean> couponBeans)
                            throws Exception {
                        mView.getCouponListSuccess(couponBeans);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getCouponListFail(e.getMessage());
                    }
                }));
    }

    /**
     * 获取支付信息
     */
    public void getPayInfo(String gid, String sid, String roleId,
            String money, String order) {
        // money and order are forwarded as strings with no parsing, so their format is left to the
        // caller.
        mRxManager.add(mModel.getPayInfo(gid, sid, roleId, money, order)
                .subscribe(new Consumer<XXYPayInfoBean>() {
                    @Override
                    public void accept(XXYPayInfoBean payInfoBean)
                            throws Exception {
                        mView.getPayInfoSuccess(payInfoBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getPayInfoFail(e.getMessage());
                    }
                }));
    }

    /**
     * 获取支付类型
     */
    public void getPayTypeList() {
        // This is the only method here that takes no arguments; it reads gid and sid from
        // AppConfig at call time, so AppConfig must hold them before this runs.
        mRxManager.add(mModel.getPayTypeList(AppConfig.getGid(), AppConfig.getSid())
                .subscribe(new Consumer<XXYPayTypeBean>() {
                    @Override
                    public void accept(XXYPayTypeBean payTypeBean)
                            throws Exception {
                        mView.getPayTypeListSuccess(payTypeBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getPayTypeListFail(e.getMessage());
                    }
                }));
    }
}
