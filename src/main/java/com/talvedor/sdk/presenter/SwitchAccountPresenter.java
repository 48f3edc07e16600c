/*
 * Lists the accounts recorded as logged in on the device and lets the user switch to one or remove
 * one, reporting results to a SwitchAccountView. Each method subscribes one XXYSdkModel call and
 * registers the subscription with mRxManager. No copy of the record list is kept, so the caller
 * must supply the account, uid and token passed to switchAccount or deleteAccount, for example
 * from the beans the view received.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SwitchAccountView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SwitchAccountPresenter extends BasePresenter<SwitchAccountView, XXYSdkModel> {

    /**
     * 获取设备登录的账号
     */
    public void getDeviceLoginRecord() {
        // getDeviceLoginRecord takes no arguments, and the whole record list goes to the view in
        // one call.
        mRxManager.add(mModel.getDeviceLoginRecord()
                .subscribe(new Consumer<List<XXYSwitchAccountBean>>() {
                    @Override
                    public void accept(List<XXYSwitchAccountBean> xxySwitchAccountBeans)
                            throws Exception {
                        mView.getDeviceLoginRecordSuccess(xxySwitchAccountBeans);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the view, so no error code is kept, unlike
                        // RegisterPresenter.codeLogin.
                        mView.getDeviceLoginRecordFail(e.getMessage());
                    }
                }));
    }

    /**
     * 切换账号
     */
    public void switchAccount(String account, String uid, String token) {
        // account, uid and token are forwarded unchanged. Success yields the same XXYLoginBean
        // type as registration and code login.
        mRxManager.add(mModel.switchAccount(account, uid, token)
                .subscribe(new Consumer<XXYLoginBean>() {
                    @Override
                    public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                        mView.switchAccountSuccess(xxyLoginBean);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed switch reports only the message text, which may be null.
                        mView.switchAccountFail(e.getMessage());
                    }
                }));
    }

    /**
     * 删除账号
     */
    public void deleteAccount(String account, String uid) {
        // account and uid are forwarded as given, and the untyped success payload is passed on
        // as is.
        mRxManager.add(mModel.deleteAccount(account, uid)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.deleteAccountSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.deleteAccountFail(e.getMessage());
                    }
                }));
    }
}
