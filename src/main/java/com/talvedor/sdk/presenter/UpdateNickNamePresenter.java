/*
 * Saves a nickname change through the shared updateUserInfo model call. It reports the untyped
 * response, or the error message, to UpdateNickNamView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.UpdateNickNamView;

import io.reactivex.functions.Consumer;

/**
 * 修改昵称
 */
public class UpdateNickNamePresenter extends BasePresenter<UpdateNickNamView, XXYSdkModel> {

    public void updateUserInfo(String headUrl, String nickName) {
        // A head URL is required as well, because the model call takes both fields at once.
        mRxManager.add(mModel.updateUserInfo(headUrl, nickName).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                mView.updateUserInfoSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.updateUserInfoFail(t.getMessage());
            }
        }));
    }
}
