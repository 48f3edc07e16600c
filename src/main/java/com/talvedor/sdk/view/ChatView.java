/*
 * Callback contract for the chat screen, with success/fail pairs for loading chat types and for
 * fetching the socket url string.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYChatTypeBean;

import java.util.List;

/**
 * 聊天
 */
public interface ChatView {

    void getChatTypeSuccess(List<XXYChatTypeBean> data);

    void getChatTypeFail(String msg);

    void getSocketUrlSuccess(String data);

    void getSocketUrlFail(String msg);
}
