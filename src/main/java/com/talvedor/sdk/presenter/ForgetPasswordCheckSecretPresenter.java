/*
 * Presenter for recovering an account through a bound phone or email. It checks whether the
 * account has a secret bound, requests a code, checks that code, and can delete the user. Each
 * method subscribes to the matching mModel Observable, adds the Disposable to mRxManager and
 * forwards the result or the error message to the paired success or fail method on mView. The
 * presenter keeps no state, so the order of these steps is left to the view.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ForgetPasswordCheckSecretView;

import io.reactivex.functions.Consumer;

public class ForgetPasswordCheckSecretPresenter extends BasePresenter<ForgetPasswordCheckSecretView, XXYSdkModel> {

    public void checkIsBindSecret(String account, int type) {
        // account and type go to the model unchanged, and the result reaches the view as an
        // untyped Object.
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

    public void checkSecretPhoneOrEmail(String account, int type, String code) {
        // code is passed through as received. Success and failure are told apart only by which
        // consumer runs, not by the content of o.
        mRxManager.add(mModel.checkSecretPhoneOrEmail(account, type, code).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mView.checkSecretPhoneOrEmailSuccess(o);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.checkSecretPhoneOrEmailFail(t.getMessage());
            }
        }));
    }

    public void deleteUser() {
        // No argument is passed, so the model call gets nothing from this presenter.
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

    public void getSecretPhoneOrEmailCode(String account, int type) {
        mRxManager.add(mModel.getSecretPhoneOrEmailCode(account, type).subscribe(new Consumer<XXYSecretCodeBean>() {
            @Override
            public void accept(XXYSecretCodeBean bean) throws Exception {
                mView.getSecretPhoneOrEmailCodeSuccess(bean);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // getMessage() may be null, so the fail callback can receive null.
                mView.getSecretPhoneOrEmailCodeFail(t.getMessage());
            }
        }));
    }
}
