/*
 * Stand-in for the Weibo sign-in SDK 4.x: the token of a granted authorisation.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private final String uid;
    private final String token;

    public Oauth2AccessToken(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
