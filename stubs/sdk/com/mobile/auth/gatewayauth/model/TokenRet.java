/*
 * Stand-in for the Aliyun one-click login SDK (number authentication): the JSON answer of a token
 * request (code, msg, token).
 */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        TokenRet ret = new TokenRet();
        ret.code = obj.optString("code");
        ret.msg = obj.optString("msg");
        ret.token = obj.optString("token");
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
