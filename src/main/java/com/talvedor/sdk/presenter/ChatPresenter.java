package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYChatTypeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ChatView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 聊天：socket 地址与聊天分类
 */
public class ChatPresenter extends BasePresenter<ChatView, XXYSdkModel> {

    public void getSocketUrl() {
        mRxManager.add(mModel.getSocketUrl().subscribe(new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                mView.getSocketUrlSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getSocketUrlFail(t.getMessage());
            }
        }));
    }

    public void getChatType() {
        mRxManager.add(mModel.getChatType().subscribe(new Consumer<List<XXYChatTypeBean>>() {
            @Override
            public void accept(List<XXYChatTypeBean> data) throws Exception {
                mView.getChatTypeSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getChatTypeFail(t.getMessage());
            }
        }));
    }
}
