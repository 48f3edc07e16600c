/*
 * Backs the avatar screen. getHeadList fetches the avatars to choose from as XXYUpdateHeadBean
 * entries, and updateUserInfo saves a head URL together with a nickname. Each call reports to its
 * own pair of UpdateHeadView callbacks, with either the data or the error message.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYUpdateHeadBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.UpdateHeadView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 修改头像：头像列表与保存
 */
public class UpdateHeadPresenter extends BasePresenter<UpdateHeadView, XXYSdkModel> {

    public void getHeadList() {
        // The list is forwarded as emitted, so the view decides what to show for an empty list.
        mRxManager.add(mModel.getHeadList().subscribe(new Consumer<List<XXYUpdateHeadBean>>() {
            @Override
            public void accept(List<XXYUpdateHeadBean> data) throws Exception {
                mView.getHeadListSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getHeadListFail(t.getMessage());
            }
        }));
    }

    public void updateUserInfo(String headUrl, String nickName) {
        // This is the same model call that UpdateNickNamePresenter uses. Both fields are sent
        // together on every call.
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
