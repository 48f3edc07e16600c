/*
 * Stand-in for the QQ sign-in SDK (open_sdk): an IUiListener whose methods do nothing until overridden.
 */
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
