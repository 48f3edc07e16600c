/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package com.daldara.game.sdk;

/**
 * 回调监听为空
 */
public class SDKCallbackListenerNullException extends Exception {
    public SDKCallbackListenerNullException(String message) {
        super(message);
    }
}
