/*
 * Inflates a real-name form. Its button posts the trimmed name and ID number, together with the
 * shared request parameters and the user token, to the user-center bind_identify endpoint. On
 * success it shows a toast and calls the listener with 1. On error it only shows the message, and
 * the form stays open for another try.
 */
package com.daldara.game.sdk.view.center;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.daldara.game.common.TwitterRestClient;
import com.daldara.game.common.util.UtilResources;
import com.daldara.game.sdk.task.NewFetchSdkUrlParams;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.daldara.game.sdk.util.SdkUrl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证表单：提交姓名与身份证号，认证成功后回调 bindIdentifyClick(1)
 */
public class BindIdentifyView extends FrameLayout {

    public BindIdentifyView(final Activity activity, final String userToken, final OnBindIdentifyListener listener) {
        super(activity);
        LayoutInflater.from(activity).inflate(UtilResources.getLayoutId("br_bind_identify"), this);
        final EditText etName = findViewById(UtilResources.getId("br_et_real_name"));
        final EditText etIdentify = findViewById(UtilResources.getId("br_et_identify"));
        findViewById(UtilResources.getId("br_bt_bind_identify")).setOnClickListener(v -> {
            Map<String, String> params = new HashMap<>();
            // Values are only trimmed; empty fields are sent as empty strings, with no local
            // check.
            params.put("realName", etName.getText().toString().trim());
            params.put("identify", etIdentify.getText().toString().trim());
            // userToken is put in only after fetchParams returns, so whatever fetchParams adds is
            // computed without the token.
            Map<String, String> all = new NewFetchSdkUrlParams(activity).fetchParams(params);
            all.put("userToken", userToken);
            // The address goes through SdkUrl, so a base URL set there redirects this request too.
            TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/bind_identify"), all, new SdkAsyncHttpProgressBarResponseHandler(activity) {
                @Override
                protected void onResult(JSONObject data) {
                    Toast.makeText(activity, "实名认证成功", Toast.LENGTH_SHORT).show();
                    // 1 is the only code this view ever passes to the listener.
                    listener.bindIdentifyClick(1);
                }

                @Override
                protected void onError(String msg) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    public interface OnBindIdentifyListener {
        /**
         * @param method 1 认证成功
         */
        void bindIdentifyClick(int method);
    }
}
