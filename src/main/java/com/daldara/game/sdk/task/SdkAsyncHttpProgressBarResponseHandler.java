/*
 * Base handler for TwitterRestClient. It shows a loading dialog between onStart and onFinish and
 * turns raw results into onResult or onError, which subclasses override. A JSONException thrown
 * from onResult is caught and reported through onError as a parse failure.
 */
package com.daldara.game.sdk.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 请求结果处理，请求期间显示加载框。
 * 默认按用户中心的返回 {"status":1,"msg":"...","data":{...}} 解析：status 为 1 调 onResult，否则调 onError
 */
public class SdkAsyncHttpProgressBarResponseHandler {
    private final Activity mActivity;
    private ProgressDialog mProgressDialog;

    public SdkAsyncHttpProgressBarResponseHandler(Activity activity) {
        mActivity = activity;
    }

    public void onStart() {
        // Skipped when the Activity is null or finishing, and onFinish then finds no dialog to
        // dismiss.
        if (mActivity != null && !mActivity.isFinishing()) {
            mProgressDialog = ProgressDialog.show(mActivity, null, "加载中...");
        }
    }

    public void onFinish() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
        try {
            // Decoded with the platform's default charset.
            JSONObject obj = new JSONObject(new String(responseBody));
            // A missing status reads as 0 and counts as an error. data may be absent, in which
            // case onResult receives null.
            if (obj.optInt("status") == 1) {
                onResult(obj.optJSONObject("data"));
            } else {
                onError(obj.optString("msg"));
            }
        } catch (JSONException e) {
            onError("数据解析失败");
        }
    }

    /**
     * Transport errors and non-2xx replies all end here with one generic message. Only the status
     * code and error are logged, and the body is unused.
     */
    public void onFailure(int statusCode, Map<String, String> headers, byte[] responseBody, Throwable error) {
        Log.e("SdkHttp", "请求失败 " + statusCode, error);
        onError("网络请求失败");
    }

    /**
     * The default does nothing, so a subclass that does not override it silently drops that
     * outcome.
     */
    protected void onResult(JSONObject data) throws JSONException {
    }

    protected void onError(String msg) {
    }
}
