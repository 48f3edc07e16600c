/*
 * Stand-in for the QQ sign-in SDK (open_sdk) entry point. login() asks the QQ app for an
 * authorisation with request code 11101; the app's answer comes back through the activity's
 * onActivityResult into onActivityResultData, which hands access_token, expires_in and openid to the
 * listener. No QQ app: the listener gets onError.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_LOGIN = 11101;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /**
     * Each call builds a new instance with its own token, unlike the real open SDK, which reuses
     * one static instance while the app id stays the same.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
                .putExtra("client_id", token.getAppId()).putExtra("scope", scope);
        // With no QQ app this stub answers onError at once, while the real open SDK falls back to
        // a web login page.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onError(new UiError(-1, "QQ not installed", null));
            return -1;
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject response = new JSONObject();
            response.put("access_token", data.getStringExtra("access_token"));
            response.put("expires_in", data.getStringExtra("expires_in"));
            response.put("openid", data.getStringExtra("openid"));
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-2, e.getMessage(), null));
        }
        return true;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }
}
