/*
 * Presenter that performs a code login with account, password and code through mModel.codeLogin,
 * and reports the XXYLoginBean or a coded failure to mView. It handles errors the same way
 * LoginPresenter.codeLogin does, and adds its Disposable to mRxManager.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.rx.RxServerIOException;
import com.talvedor.sdk.view.LoginSettingView;

import io.reactivex.functions.Consumer;

public class LoginSettingPasswordPresenter extends BasePresenter<LoginSettingView, XXYSdkModel> {

    public void codeLogin(String account, String password, String code) {
        mRxManager.add(mModel.codeLogin(account, password, code).subscribe(new Consumer<XXYLoginBean>() {
            @Override
            public void accept(XXYLoginBean xxyLoginBean) throws Exception {
                mView.codeLoginSuccess(xxyLoginBean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // RxServerIOException supplies the server code, and any other Throwable gives -1.
                // This lets the view tell a coded server failure from any other failure.
                if (t instanceof RxServerIOException) {
                    int errorCode = ((RxServerIOException) t).getCode();
                    mView.codeLoginFail(errorCode, t.getMessage());
                } else
                    mView.codeLoginFail(-1, t.getMessage());

            }
        }));
    }
}
