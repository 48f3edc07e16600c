/*
 * Chains the channel login to a user-centre login. The channel's success message is a JSON object
 * of user fields, and it becomes the parameters of a signed /user/channel_login POST. The reply's
 * id and token are saved in UserCookies and its float_items become the LoginDataContainer menu.
 * The id and token are also added to the channel JSON, which goes to the listener with 210. Every
 * failure path reports 211: no adapter, a non-3 channel code, bad channel JSON, or a server or
 * parse error.
 */
package com.daldara.game.sdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.daldara.game.common.TwitterRestClient;
import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.data.LoginDataContainer;
import com.daldara.game.sdk.data.bean.FloatingItem;
import com.daldara.game.sdk.task.NewFetchSdkUrlParams;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.daldara.game.sdk.util.SdkUrl;
import com.daldara.game.sdk.util.UserCookies;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 登录：渠道登录成功后用渠道用户登录本 SDK 的用户中心，结果回调给 login 的监听（成功 210，失败 211）
 */
public class PlatformLogin {
    private final Activity mActivity;
    private final DaldaRaSdkSetting mSetting;
    private final IPlatformSdk mPlatformSdk;
    private final SDKCallBackListener mOnLoginListener;

    public PlatformLogin(Activity activity, DaldaRaSdkSetting setting, IPlatformSdk platformSdk, SDKCallBackListener onLoginListener) {
        mActivity = activity;
        mSetting = setting;
        mPlatformSdk = platformSdk;
        mOnLoginListener = onLoginListener;
    }

    public void platformLogin() {
        // With no adapter, login fails at once without any network call.
        if (mPlatformSdk == null) {
            mOnLoginListener.callBack(211, "没有可用的渠道");
            return;
        }
        // Bound to the main looper, so posting works whichever thread the channel calls back on.
        final Handler main = new Handler(Looper.getMainLooper());
        // 渠道可能在其他线程回调，回到主线程继续
        mPlatformSdk.loginPlatformSdk(mActivity, mSetting, (code, msg, b) -> main.post(() -> onPlatformLogin(code, msg)));
    }

    private void onPlatformLogin(int code, String msg) {
        // Only code 3 is a channel success. Code 5 or any other code reports 211 with the
        // channel's message.
        if (code != 3) {
            mOnLoginListener.callBack(211, msg);
            return;
        }
        final JSONObject channelUser;
        Map<String, String> params = new HashMap<>();
        try {
            channelUser = new JSONObject(msg);
            for (Iterator<String> keys = channelUser.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns non-string values into text, e.g. 123 into "123". fetchParams
                // later overwrites any field named like a common parameter, such as appid or time.
                params.put(key, channelUser.getString(key));
            }
        } catch (JSONException e) {
            mOnLoginListener.callBack(211, "渠道用户信息有误");
            return;
        }
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/channel_login"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
                new SdkAsyncHttpProgressBarResponseHandler(mActivity) {
                    @Override
                    protected void onResult(JSONObject data) throws JSONException {
                        UserCookies cookies = UserCookies.getInstance(mActivity);
                        // A missing user_id or user_token throws JSONException, which the handler
                        // reports as 211 with its parse-failure message.
                        cookies.saveUser(data.getString("user_id"), data.getString("user_token"));
                        cookies.savalogininfo(true, false);
                        List<FloatingItem> items = new ArrayList<>();
                        // The user is already saved at this point, so a missing or malformed
                        // float_items leaves the cookies stored while the listener gets 211.
                        JSONArray array = data.getJSONArray("float_items");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            items.add(new FloatingItem(item.getString("name"), item.getString("url")));
                        }
                        // Replaces any list from a previous login.
                        LoginDataContainer.getInstance().setFloatingItemList(items);
                        // Writes into the object parsed from the channel message, so the game
                        // receives the channel fields plus user_id and user_token, overwriting
                        // channel fields of those names.
                        channelUser.put("user_id", data.getString("user_id"));
                        channelUser.put("user_token", data.getString("user_token"));
                        mOnLoginListener.callBack(210, channelUser.toString());
                    }

                    @Override
                    protected void onError(String msg) {
                        mOnLoginListener.callBack(211, msg);
                    }
                });
    }
}
