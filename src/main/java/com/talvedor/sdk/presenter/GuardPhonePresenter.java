/*
 * Presenter that binds or unbinds a phone or email guard and checks whether an account already has
 * one bound. Each call subscribes to the matching mModel Observable, keeps the Disposable in
 * mRxManager, and reports to the paired success or fail method of mView with the error's message.
 * bindSecretGuard and unBindSecretGuard take the same six arguments, and nothing here prevents
 * both from running at once.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardPhoneView;

import io.reactivex.functions.Consumer;

public class GuardPhonePresenter extends BasePresenter<GuardPhoneView, XXYSdkModel> {

    /**
     * Arguments go to mModel in the order received, the same order for bind and unbind. Only the
     * phone or the email is given, matching type; the other slot stays null.
     */
    public void bindSecretGuard(int type, String phone, String email, String code, String questionId, String answer) {
        mRxManager.add(mModel.bindSecretGuard(type, phone, email, code, questionId, answer).subscribe(new Consumer<Object>() {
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

    public void checkAccountBindSecret(String account, int type) {
        // account and type pass through unchanged. The Object result goes to the view without
        // being read here.
        mRxManager.add(mModel.checkAccountBindSecret(account, type).subscribe(new Consumer<Object>() {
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

    public void unBindSecretGuard(int type, String phone, String email, String code, String questionId, String answer) {
        // This mirrors bindSecretGuard call for call, so a change to one argument list has to be
        // made in both.
        mRxManager.add(mModel.unBindSecretGuard(type, phone, email, code, questionId, answer).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.unBindSecretGuardSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // getMessage() may be null, so the fail callback must accept null.
                mView.unBindSecretGuardFail(t.getMessage());
            }
        }));
    }
}
