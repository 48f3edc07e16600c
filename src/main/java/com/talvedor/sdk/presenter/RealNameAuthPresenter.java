/*
 * Handles real-name verification. getRealNameAuth reads the current verification record, and
 * saveRealNameAuth submits a name and an ID card number. Each routes its result or error message
 * to its own pair of RealNameAuthView callbacks. The two calls are independent and share only
 * mModel, mView and mRxManager.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYRealNameAuthBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.RealNameAuthView;

import io.reactivex.functions.Consumer;

/**
 * 实名认证：查询与提交
 */
public class RealNameAuthPresenter extends BasePresenter<RealNameAuthView, XXYSdkModel> {

    public void getRealNameAuth() {
        // The reply arrives typed, so the view gets an XXYRealNameAuthBean rather than a raw
        // object.
        mRxManager.add(mModel.getRealNameAuth().subscribe(new Consumer<XXYRealNameAuthBean>() {
            @Override
            public void accept(XXYRealNameAuthBean data) throws Exception {
                mView.getRealNameAuthSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getRealNameAuthFail(t.getMessage());
            }
        }));
    }

    public void saveRealNameAuth(String name, String idCard) {
        // Name and ID number are forwarded without any check. The success payload is an untyped
        // Object.
        mRxManager.add(mModel.saveRealNameAuth(name, idCard).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.saveRealNameAuthSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.saveRealNameAuthFail(t.getMessage());
            }
        }));
    }
}
