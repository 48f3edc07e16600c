package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardPhoneView;

import io.reactivex.functions.Consumer;

/**
 * Binds, checks and unbinds a secret guard. Errors are reduced to t.getMessage(), which may be
 * null.
 */
public class GuardPhonePresenter extends BasePresenter<GuardPhoneView, XXYSdkModel> {

    /**
     * Arguments go to mModel in the order received. bindSecretGuard and unBindSecretGuard use
     * different orders, so match each call site separately.
     */
    public void bindSecretGuard(int acountType, String value, String code, String msgkey, String optcode, String secret) {
        mRxManager.add(mModel.bindSecretGuard(acountType, value, code, msgkey, optcode, secret).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.bindSecretGuardSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.bindSecretGuardFail(t.getMessage());
            }
        }));
    }

    public void checkAccountBindSecret(String value, int type) {
        mRxManager.add(mModel.checkAccountBindSecret(value, type).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.checkAccountBindSecretSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.checkAccountBindSecretFail(t.getMessage());
            }
        }));
    }

    /**
     * Here optcode comes third and msgkey last, unlike bindSecretGuard.
     */
    public void unBindSecretGuard(int type, String value, String optcode, String qid, String answer, String msgkey) {
        mRxManager.add(mModel.unBindSecretGuard(type, value, optcode, qid, answer, msgkey).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.unBindSecretGuardSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.unBindSecretGuardFail(t.getMessage());
            }
        }));
    }
}
