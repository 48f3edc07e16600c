/*
 * Stand-in for the Weibo sign-in SDK 4.x: authorize() asks the Weibo app for an authorisation with
 * the installed AuthInfo (request code 32973); the app's answer comes back through the activity's
 * onActivityResult into authorizeCallBack, which hands uid and access_token to the
 * listener. No Weibo app or no AuthInfo: the listener gets onFailure.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public static final String ACTION_AUTHORIZE = "com.sina.weibo.sdk.action.AUTHORIZE";
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_AUTHORIZE = 32973;

    private final Activity activity;
    private WbAuthListener listener;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorize(WbAuthListener listener) {
        this.listener = listener;
        AuthInfo info = WbSdk.getAuthInfo();
        Intent intent = new Intent(ACTION_AUTHORIZE).setPackage(WEIBO_PACKAGE);
        if (info == null || activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onFailure(new WbConnectErrorMessage("-1", "Weibo not installed or not installed with an AuthInfo"));
            return;
        }
        intent.putExtra("appKey", info.getAppKey()).putExtra("redirectUri", info.getRedirectUrl())
                .putExtra("scope", info.getScope());
        activity.startActivityForResult(intent, REQUEST_AUTHORIZE);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTHORIZE || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.cancel();
        } else if (data == null || data.getStringExtra("uid") == null || data.getStringExtra("access_token") == null) {
            listener.onFailure(new WbConnectErrorMessage("-2", "no token in the answer"));
        } else {
            listener.onSuccess(new Oauth2AccessToken(data.getStringExtra("uid"), data.getStringExtra("access_token")));
        }
    }
}
