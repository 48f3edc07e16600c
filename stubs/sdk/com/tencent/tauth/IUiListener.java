/*
 * Stand-in for the QQ sign-in SDK (open_sdk): the listener a login or profile request answers.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
