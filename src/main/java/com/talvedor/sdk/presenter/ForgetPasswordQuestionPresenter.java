/*
 * Presenter for recovering an account through a secret question. It checks whether the account has
 * a secret bound, fetches the list of questions, checks an answer, and can delete the user. Each
 * method subscribes to one mModel Observable, adds the Disposable to mRxManager and forwards the
 * result or error message to the paired success or fail method of mView. The presenter holds no
 * fields, so the calls are independent of one another.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordQuestionView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ForgetPasswordQuestionPresenter extends BasePresenter<ForgetPasswordQuestionView, XXYSdkModel> {

    public void checkIsBindSecret(String account, int type) {
        // The Disposable goes to mRxManager. The untyped result is handed to the view
        // uninterpreted.
        mRxManager.add(mModel.checkIsBindSecret(account, type).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.checkIsBindSecretSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.checkIsBindSecretFail(t.getMessage());
            }
        }));
    }

    /**
     * account, questionId and answer are forwarded unchanged. No local check is made for empty
     * values.
     */
    public void checkSecretQuestion(String account, String questionId, String answer) {
        mRxManager.add(mModel.checkSecretQuestion(account, questionId, answer).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.checkSecretQuestionSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // The message may be null when the Throwable has none.
                mView.checkSecretQuestionFail(t.getMessage());
            }
        }));
    }

    public void deleteUser() {
        // No arguments are sent, so the model call receives nothing from this presenter.
        mRxManager.add(mModel.deleteUser().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.deleteUserSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.deleteUserFail(t.getMessage());
            }
        }));
    }

    public void getSecretQuestion() {
        // The list is forwarded as received, and an empty list still counts as success.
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
}
