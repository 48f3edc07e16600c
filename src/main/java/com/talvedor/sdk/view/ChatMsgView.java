/*
 * Callback pair for loading chat history: a message list on success or an error text on failure.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYChatMessageBean;

import java.util.List;

/**
 * 聊天记录
 */
public interface ChatMsgView {

    void getChatMsgRecordSuccess(List<XXYChatMessageBean> data);

    void getChatMsgRecordFail(String msg);
}
