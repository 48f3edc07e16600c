/*
 * Builds the full parameter set for a user-centre request: the endpoint's own parameters plus
 * appid, channel, platformCode, time and userToken. The set is signed with MD5 over the sorted
 * pairs followed by the app key.
 */
package com.daldara.game.sdk.task;

import android.app.Activity;

import com.daldara.game.common.util.Md5;
import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SdkManager;
import com.daldara.game.sdk.util.UserCookies;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户中心请求的公共参数与签名
 */
public class NewFetchSdkUrlParams {
    private final Activity mActivity;

    public NewFetchSdkUrlParams(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param params 接口自己的参数，可为 null
     * @return 加上 appid、channel、platformCode、time、userToken 和 sign 的参数
     */
    public Map<String, String> fetchParams(Map<String, String> params) {
        DaldaRaSdkSetting setting = SdkManager.defaultSDK().getBoRanSdkSetting();
        // TreeMap keeps keys in natural String order, which fixes the order of the signed string.
        // Common keys added below overwrite endpoint keys of the same name.
        Map<String, String> map = new TreeMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("appid", setting.getAppid());
        map.put("channel", SdkManager.getChannel());
        map.put("platformCode", SdkManager.defaultSDK().getPlatformName());
        // Unix time in seconds, e.g. 1234567890123 ms becomes "1234567890".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("userToken", UserCookies.getInstance(mActivity).getUserToken());
        StringBuilder sign = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sign.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Example: {appid=a, channel=c} signs "appid=a&channel=c&key=K". The sign entry is added
        // after hashing, so it is not part of its own input.
        map.put("sign", Md5.MD5(sign.append("key=").append(setting.getAppkey()).toString()));
        return map;
    }
}
