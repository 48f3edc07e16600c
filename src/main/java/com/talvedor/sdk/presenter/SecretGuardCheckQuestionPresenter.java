/*
 * Fetches the list of secret questions and submits an answer to one of them, reporting each result
 * to a SecretGuardCheckQuestionView. Both methods subscribe a single XXYSdkModel call and register
 * it with mRxManager. No state passes between them, so the caller must supply the questionId sent
 * to checkSecretQuestion, for example from the list the view received.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretQuestionBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SecretGuardCheckQuestionView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SecretGuardCheckQuestionPresenter extends BasePresenter<SecretGuardCheckQuestionView, XXYSdkModel> {

    /**
     * 获取密保问题
     */
    public void getSecretQuestion() {
        // getSecretQuestion takes no arguments and hands the whole list to the view at once.
        mRxManager.add(mModel.getSecretQuestion()
                .subscribe(new Consumer<List<XXYSecretQuestionBean>>() {
                    @Override
                    public void accept(List<XXYSecretQuestionBean> xxySecretQuestionBeans)
                            throws Exception {
                        mView.getSecretQuestionSuccess(xxySecretQuestionBeans);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.getSecretQuestionFail(e.getMessage());
                    }
                }));
    }

    /**
     * 校验密保问题
     */
    public void checkSecretQuestion(String account, String questionId, String answer) {
        // account, questionId and answer are forwarded as given; the server checks the answer.
        mRxManager.add(mModel.checkSecretQuestion(account, questionId, answer)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.checkSecretQuestionSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the message text is passed on, and it may be null.
                        mView.checkSecretQuestionFail(e.getMessage());
                    }
                }));
    }
}
