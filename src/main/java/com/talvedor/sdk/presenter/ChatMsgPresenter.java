package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.ChatMsgView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 聊天记录分页
 */
public class ChatMsgPresenter extends BasePresenter<ChatMsgView, XXYSdkModel> {

    public void getChatMsgRecord(String chatTypeId, int chatType, int page, int size) {
        mRxManager.add(mModel.getChatMsgRecord(chatTypeId, chatType, page, size)
                .subscribe(new Consumer<List<XXYChatMessageBean>>() {
                    @Override
                    public void accept(List<XXYChatMessageBean> data) throws Exception {
                        mView.getChatMsgRecordSuccess(data);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable t) {
                        mView.getChatMsgRecordFail(t.getMessage());
                    }
                }));
    }
}
