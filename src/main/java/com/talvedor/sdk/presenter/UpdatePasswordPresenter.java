/*
 * Sends the old and new passwords to the model to change the login password. It reports the
 * untyped response, or the error message, to UpdatePasswordView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.UpdatePasswordView;

import io.reactivex.functions.Consumer;

/**
 * 修改密码
 */
public class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordView, XXYSdkModel> {

    public void updatePassword(String oldPassword, String newPassword) {
        // Order matters: the old password comes first, then the new one. Both are forwarded
        // without being compared or checked.
        mRxManager.add(mModel.updatePassword(oldPassword, newPassword).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.updatePasswordSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.updatePasswordFail(t.getMessage());
            }
        }));
    }
}
