/*
 * One callback pair; the success payload is untyped Object data.
 */
package com.talvedor.sdk.view;

/**
 * 密保验证方式
 */
public interface SecretGuardCheckModeView {

    void checkIsBindSecretSuccess(Object data);

    void checkIsBindSecretFail(String msg);
}
