/*
 * Sends a password reset, backed by a secret-guard check, to the model and reports the outcome to
 * ForgetPasswordView through a success or a failure callback.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordView;

import io.reactivex.functions.Consumer;

/**
 * 通过密保重设密码
 */
public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView, XXYSdkModel> {

    public void setPassword(String account, String password, int secretType, String phone, String email,
                            String code, String questionId, String answer) {
        // All eight arguments reach the model unchanged and in the same order, with no check here.
        // The Disposable that subscribe returns is handed to mRxManager.
        mRxManager.add(mModel.setPassword(account, password, secretType, phone, email, code, questionId, answer)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object data) throws Exception {
                        mView.setPasswordSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable t) {
                        // Only the message text reaches the view. It is null for a throwable
                        // created without one.
                        mView.setPasswordFail(t.getMessage());
                    }
                }));
    }
}
