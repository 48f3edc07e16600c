/*
 * Stand-in for the Aliyun one-click login SDK (number authentication): the listener of a token request.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
