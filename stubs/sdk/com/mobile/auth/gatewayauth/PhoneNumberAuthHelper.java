/*
 * Stand-in for the Aliyun one-click login SDK (number authentication). There is no carrier gateway
 * here: getLoginToken() takes this device's own line number (TelephonyManager) as the gateway's
 * token and answers the listener on the main thread as the SDK does, first 600001 (page shown),
 * then 600000 with the token; with no app key or no readable line number it answers onTokenFailed.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener listener;
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    /** The environment shows itself in getLoginToken's answer. */
    public void checkEnvAvailable(int type) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void quitLoginPage() {
    }

    public void getLoginToken(final Context context, int timeout) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                String number = null;
                try {
                    number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
                } catch (SecurityException e) {
                    // 无读取本机号码的权限
                }
                if (authSDKInfo == null || authSDKInfo.isEmpty()) {
                    answer(false, "600017", "AppID、Appkey解析失败", null);
                } else if (number == null || number.isEmpty()) {
                    answer(false, "600007", "未检测到sim卡", null);
                } else {
                    answer(true, "600001", "唤起授权页成功", null);
                    answer(true, "600000", "获取token成功", number);
                }
            }
        });
    }

    private void answer(boolean success, String code, String msg, String token) {
        if (listener == null) {
            return;
        }
        try {
            String ret = new JSONObject().put("code", code).put("msg", msg).put("token", token).toString();
            if (success) {
                listener.onTokenSuccess(ret);
            } else {
                listener.onTokenFailed(ret);
            }
        } catch (JSONException e) {
            listener.onTokenFailed(e.getMessage());
        }
    }
}
