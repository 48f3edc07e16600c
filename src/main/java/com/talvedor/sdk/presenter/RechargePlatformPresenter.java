/*
 * Drives the platform-currency top-up screen by fetching amount options and payment types for a
 * type string and submitting a recharge, with each result reported to a RechargePlatformView.
 * Every method has the same shape: it subscribes one XXYSdkModel call with a success consumer and
 * an RxServerError, then registers the subscription with mRxManager. No state is kept between
 * calls, so the view must carry the chosen type and amount from the lookups into recharge.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYPayTypeAmtBean;
import com.talvedor.sdk.bean.XXYPayTypeBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.RechargePlatformView;

import io.reactivex.functions.Consumer;

public class RechargePlatformPresenter extends
        BasePresenter<RechargePlatformView, XXYSdkModel> {

    /**
     * 获取支付类型金额列表
     */
    public void getPayTypeAmtList(String type) {
        // The type string is the only input to the amount lookup, and the bean is handed to the
        // view as received.
        mRxManager.add(mModel.getPayTypeAmtList(type)
                .subscribe(new Consumer<XXYPayTypeAmtBean>() {
                    @Override
                    public void accept(XXYPayTypeAmtBean xxyPayTypeAmtBean)
                            throws Exception {
                        mView.getPayTypeAmtListSuccess(xxyPayTypeAmtBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getPayTypeAmtListFail(e.getMessage());
                    }
                }));
    }

    /**
     * 获取支付类型
     */
    public void getPayTypeList(String type) {
        mRxManager.add(mModel.getPayTypeList(type, type)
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


    /**
     * 平台币充值
     *
     * @param payType   支付类型
     * @param payAmount 充值金额
     * @param gid       gid
     * @param roleId    角色ID
     * @param extinfo   透传参数
     */
    public void recharge(int payType, String payAmount, String gid, String roleId, String extinfo) {
        // payType, payAmount, gid, roleId and extinfo are forwarded in that order. The third
        // argument is fixed at 0 and the sixth at null, so callers of recharge cannot set either
        // of them.
        mRxManager.add(
                mModel.currencyRecharge(payType, payAmount, 0, gid, roleId, null, extinfo)
                        .subscribe(new Consumer<XXYRechargeOrTransferBean>() {
                            @Override
                            public void accept(XXYRechargeOrTransferBean bean) throws Exception {
                                mView.rechargeSuccess(bean);
                            }
                        }, new RxServerError() {
                            @Override
                            public void onError(Throwable e) {
                                // Only the message text is passed on; it can be null if the
                                // throwable carries none.
                                mView.rechargeFail(e.getMessage());
                            }
                        }));
    }
}
