/*
 * Sends three secret-guard requests through XXYSdkModel and reports each result to a
 * SecretGuardCheckView: requesting a code for a phone or email, checking that code, and deleting
 * the user. Each method subscribes one model call and registers the subscription with mRxManager.
 * The presenter stores nothing between calls and enforces no order among them, so any sequencing,
 * such as checking a code before deleting, is up to the view.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SecretGuardCheckView;

import io.reactivex.functions.Consumer;

public class SecretGuardCheckPresenter extends BasePresenter<SecretGuardCheckView, XXYSdkModel> {

    /**
     * 删除用户
     */
    public void deleteUser() {
        // deleteUser takes no arguments, so which user is removed is decided inside the model
        // call.
        mRxManager.add(mModel.deleteUser()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.deleteUserSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.deleteUserFail(e.getMessage());
                    }
                }));
    }

    /**
     * 获取密保手机或邮箱验证码
     */
    public void getSecretPhoneOrEmailCode(String account, int type) {
        // account and type are passed unchanged, and the returned XXYSecretCodeBean goes to the
        // view as is.
        mRxManager.add(mModel.getSecretPhoneOrEmailCode(account, type)
                .subscribe(new Consumer<XXYSecretCodeBean>() {
                    @Override
                    public void accept(XXYSecretCodeBean xxySecretCodeBean)
                            throws Exception {
                        mView.getSecretPhoneOrEmailCodeSuccess(xxySecretCodeBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the view, and it may be null.
                        mView.getSecretPhoneOrEmailCodeFail(e.getMessage());
                    }
                }));
    }

    /**
     * 校验密保手机或邮箱验证码
     */
    public void checkSecretPhoneOrEmail(String account, int type, String code) {
        // The account from getSecretPhoneOrEmailCode is not kept here. The caller supplies
        // account and type again along with the code.
        mRxManager.add(mModel.checkSecretPhoneOrEmail(account, type, code)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.checkSecretPhoneOrEmailSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.checkSecretPhoneOrEmailFail(e.getMessage());
                    }
                }));
    }
}
