package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.GuardQuestionView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Question-based counterpart of GuardPhonePresenter, calling the same mModel bind and unbind
 * methods.
 */
public class GuardQuestionPresenter extends BasePresenter<GuardQuestionView, XXYSdkModel> {

    /**
     * phoneOrEmail is an int and goes first, in the slot GuardPhonePresenter fills with
     * acountType. secretQid fills the last slot.
     */
    public void bindSecretGuard(int phoneOrEmail, String value, String code, String msgkey, String optcode, String secretQid) {
        mRxManager.add(mModel.bindSecretGuard(phoneOrEmail, value, code, msgkey, optcode, secretQid).subscribe(new Consumer<Object>() {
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
        // The list is forwarded unchanged, empty included.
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

    /**
     * Argument order differs from bindSecretGuard: optcode is third and msgkey last.
     */
    public void unBindSecretGuard(int phoneOrEmail, String value, String optcode, String secretQid, String answer, String msgkey) {
        mRxManager.add(mModel.unBindSecretGuard(phoneOrEmail, value, optcode, secretQid, answer, msgkey).subscribe(new Consumer<Object>() {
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
