/*
 * Stand-in for the QQ sign-in SDK (open_sdk): the profile request of a signed-in session. It answers
 * on the main thread with the profile fields the login screen reads, left empty (no QQ profile
 * service here), or with an error when the session is not valid.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!token.isSessionValid()) {
                    listener.onError(new UiError(100030, "session invalid", null));
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("ret", 0);
                    json.put("nickname", "");
                    json.put("gender", "");
                    json.put("figureurl", "");
                    json.put("figureurl_qq_2", "");
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-2, e.getMessage(), null));
                }
            }
        });
    }
}
