/*
 * An IOException that also carries an int status code next to the message. getCode returns the
 * code given to the constructor.
 */
package com.talvedor.sdk.rx;

import java.io.IOException;

/**
 * 服务器返回的非 200 业务码，message 为服务器的 msg
 */
public class RxServerIOException extends IOException {

    private final int code;

    public RxServerIOException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
