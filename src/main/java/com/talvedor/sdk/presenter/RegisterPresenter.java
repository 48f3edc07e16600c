/*
 * Handles account registration, verification-code login and code sending, and reports each server
 * result to a RegisterView. Each method subscribes one XXYSdkModel call and registers the
 * subscription with mRxManager. sendCode and codeLogin are separate calls, and nothing links them
 * here, so the caller must pass the code the user received back into codeLogin.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.RegisterView;

import io.reactivex.functions.Consumer;

public class RegisterPresenter extends BasePresenter<RegisterView, XXYSdkModel> {

    /**
     * 注册
     */
    public void register(String account, String password, String regType, String verifyTicket) {
        // verifyTicket is forwarded untouched alongside the credentials; nothing here validates
        // the account or password.
        mRxManager.add(mModel.register(account, password, regType, verifyTicket)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean loginBean) throws Exception {
                        mView.registerSuccess(loginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.registerFail(e.getMessage());
                    }
                })
        );
    }

    /**
     * 手机验证码登录
     */
    public void codeLogin(String account, String password, String code) {
        mRxManager.add(mModel.codeLogin(account, password, code)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.codeLoginSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // codeLogin is the only failure path in this class that reports an error
                        // code. An RxServerIOException supplies its own code through getCode, and
                        // any other throwable is reported with -1. For example, an
                        // RxServerIOException with code 1002 reaches the view as 1002, while a
                        // plain RuntimeException reaches it as -1.
                        if (e instanceof RxServerIOException) {
                            int errorCode = ((RxServerIOException) e).getCode();
                            mView.codeLoginFail(errorCode, e.getMessage());
                        } else {
                            mView.codeLoginFail(-1, e.getMessage());
                        }
                    }
                }));
    }

    /**
     * 发送验证码
     */
    public void sendCode(String account, int type) {
        // The success payload is untyped and reaches the view as a plain Object.
        mRxManager.add(mModel.sendCode(account, type)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.sendCodeSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.sendCodeFail(e.getMessage());
                    }
                })
        );

    }
}
