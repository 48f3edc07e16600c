/*
 * Generic result callback: onSuccess with a value, or onFail with a message.
 */
package com.daldara.game.sdk.task;

/**
 * 带数据的结果回调
 */
public interface DataCallBack<T> {
    void onSuccess(T data);

    void onFail(String msg);
}
