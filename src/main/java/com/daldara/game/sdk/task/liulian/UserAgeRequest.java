/*
 * Two signed user-centre calls that share the common parameter builder. checkAge posts to
 * /user/age and hands the integer age to a DataCallBack. updateIsAdult posts an age-band value to
 * /user/report_adult and reports 270 or 271. Each getInstance makes a new object tied to the
 * Activity that hosts the loading dialog.
 */
package com.daldara.game.sdk.task.liulian;

import android.app.Activity;

import com.daldara.game.common.TwitterRestClient;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.task.DataCallBack;
import com.daldara.game.sdk.task.NewFetchSdkUrlParams;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.daldara.game.sdk.util.SdkUrl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * 用户年龄：查询年龄，上报年龄段（成功 270，失败 271）
 */
public class UserAgeRequest {
    private final Activity mActivity;

    private UserAgeRequest(Activity activity) {
        mActivity = activity;
    }

    public static UserAgeRequest getInstance(Activity activity) {
        return new UserAgeRequest(activity);
    }

    public void checkAge(final DataCallBack<Integer> dataCallBack) {
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/age"), new NewFetchSdkUrlParams(mActivity).fetchParams(null),
                new SdkAsyncHttpProgressBarResponseHandler(mActivity) {
                    @Override
                    protected void onResult(JSONObject data) throws JSONException {
                        // getInt also accepts a numeric string. A missing or non-numeric age
                        // throws, and the handler turns that into onFail with its parse-failure
                        // message.
                        dataCallBack.onSuccess(data.getInt("age"));
                    }

                    @Override
                    protected void onError(String msg) {
                        dataCallBack.onFail(msg);
                    }
                });
    }

    /**
     * @param isAdult 年龄段：1 未满 8 岁，2 为 8-15 岁，3 为 16-17 岁，4 已成年，0 未知
     */
    public void updateIsAdult(String isAdult, final SDKCallBackListener listener) {
        // The value is sent as given, without checking it against the listed bands. A null value
        // is dropped from the form.
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/report_adult"),
                new NewFetchSdkUrlParams(mActivity).fetchParams(Collections.singletonMap("is_adult", isAdult)),
                new SdkAsyncHttpProgressBarResponseHandler(mActivity) {
                    @Override
                    protected void onResult(JSONObject data) {
                        // Reply data is ignored; success depends only on status 1.
                        listener.callBack(270, "上报成功");
                    }

                    @Override
                    protected void onError(String msg) {
                        listener.callBack(271, msg);
                    }
                });
    }
}
