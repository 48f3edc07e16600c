/*
 * Presenter that fetches the secret question list, then binds or unbinds a question-and-answer
 * guard. Each call subscribes to one mModel Observable, adds the Disposable to mRxManager, and
 * forwards the result or the error message to the paired mView success or fail method. It holds no
 * fields, so nothing links a fetched question to a later bind except the arguments the view passes
 * in.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardQuestionView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GuardQuestionPresenter extends BasePresenter<GuardQuestionView, XXYSdkModel> {

    /**
     * Same argument order as GuardPhonePresenter. For a question the phone, email and code slots
     * stay null.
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

    public void getSecretQuestion() {
        // The list goes to the view as received, and an empty list is still reported as success.
        mRxManager.add(mModel.getSecretQuestion().subscribe(new Consumer<List<XXYSecretQuestionBean>>() {
            @Override
            public void accept(List<XXYSecretQuestionBean> secretQuestionBeans) throws Exception {
                mView.getSecretQuestionSuccess(secretQuestionBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getSecretQuestionFail(t.getMessage());
            }
        }));
    }

    public void unBindSecretGuard(int type, String phone, String email, String code, String questionId, String answer) {
        // This mirrors bindSecretGuard with the same six arguments in the same order, so both must
        // change together.
        mRxManager.add(mModel.unBindSecretGuard(type, phone, email, code, questionId, answer).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.unBindSecretGuardSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // The message may be null when the Throwable has none.
                mView.unBindSecretGuardFail(t.getMessage());
            }
        }));
    }
}
