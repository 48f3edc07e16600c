/*
 * Fetches the account's secret-guard binding state from the model. It hands the resulting
 * XXYSecretManagerBean, or the error message, to GuardManagerView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretManagerBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardManagerView;

import io.reactivex.functions.Consumer;

/**
 * 密保管理：查询绑定情况
 */
public class GuardManagerPresenter extends BasePresenter<GuardManagerView, XXYSdkModel> {

    public void getSecretGuardManager() {
        // No arguments are sent. Each emitted bean goes to the success callback and an error goes
        // to the failure callback, and the Disposable is kept by mRxManager.
        mRxManager.add(mModel.getSecretGuardManager().subscribe(new Consumer<XXYSecretManagerBean>() {
            @Override
            public void accept(XXYSecretManagerBean data) throws Exception {
                mView.getSecretGuardManagerSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getSecretGuardManagerFail(t.getMessage());
            }
        }));
    }
}
