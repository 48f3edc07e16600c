/*
 * Submits a new pay password through the model. It reports success with the raw response object,
 * or failure with the error message, to PayPasswordView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.PayPasswordView;

import io.reactivex.functions.Consumer;

/**
 * 设置支付密码
 */
public class PayPasswordPresenter extends BasePresenter<PayPasswordView, XXYSdkModel> {

    public void setPayPassword(String payPassword) {
        // No length or format check is done here, so an empty or null string is forwarded as it
        // is.
        mRxManager.add(mModel.setPayPassword(payPassword).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.setPayPasswordSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.setPayPasswordFail(t.getMessage());
            }
        }));
    }
}
