/*
 * Stand-in for the Weibo sign-in SDK 4.x: the listener of an authorisation.
 */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
