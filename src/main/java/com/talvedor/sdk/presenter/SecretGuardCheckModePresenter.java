/*
 * Asks the model whether an account has a given secret guard bound. It passes the untyped reply,
 * or the error message, to SecretGuardCheckModeView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SecretGuardCheckModeView;

import io.reactivex.functions.Consumer;

/**
 * 密保验证方式：检查账号是否绑定该密保
 */
public class SecretGuardCheckModePresenter extends BasePresenter<SecretGuardCheckModeView, XXYSdkModel> {

    public void checkIsBindSecret(String account, int secretType) {
        // secretType is forwarded unchanged, with no range check. account may be empty or null
        // here.
        mRxManager.add(mModel.checkIsBindSecret(account, secretType).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.checkIsBindSecretSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.checkIsBindSecretFail(t.getMessage());
            }
        }));
    }
}
