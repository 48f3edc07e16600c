/*
 * Singleton that runs a payment in two steps. First a signed /order/create POST is built from
 * SdkManager.payData and the adapter's pay way code. Then the channel's payPlatformSdk runs with
 * the returned order number written into that PayData. setPlatformSdk must be called first, and
 * results go to the pay listener held by SdkManager.
 */
package com.daldara.game.sdk.platform;

import android.app.Activity;

import com.daldara.game.common.TwitterRestClient;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.SdkManager;
import com.daldara.game.sdk.task.NewFetchSdkUrlParams;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.daldara.game.sdk.util.SdkUrl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付：先在用户中心下单，再调渠道支付，结果回调给 pay 的监听（220 支付成功，221 未支付，222 失败）
 */
public class PlatformPay {
    private static final PlatformPay INSTANCE = new PlatformPay();

    /**
     * While null, every platformPay call reports 222 without a request.
     */
    private IPlatformSdk mPlatformSdk;

    public static PlatformPay getInstance() {
        return INSTANCE;
    }

    public void setPlatformSdk(IPlatformSdk platformSdk) {
        mPlatformSdk = platformSdk;
    }

    public void platformPay(final Activity activity) {
        // Reads the shared static PayData at call time, so it must be filled before this call. The
        // same object later goes to the channel.
        final PayData payData = SdkManager.payData;
        final SDKCallBackListener listener = SdkManager.defaultSDK().getOnPayListener();
        if (mPlatformSdk == null) {
            listener.callBack(222, "没有可用的渠道");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Null product or role values are dropped from the form by TwitterRestClient.
        params.put("money", String.valueOf(payData.getMoney()));
        params.put("product_id", payData.getProductId());
        params.put("product_name", payData.getProductName());
        params.put("role_id", payData.getRoleId());
        params.put("role_name", payData.getRoleName());
        params.put("pay_way", mPlatformSdk.getPayWayCode(activity));
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/order/create"), new NewFetchSdkUrlParams(activity).fetchParams(params),
                new SdkAsyncHttpProgressBarResponseHandler(activity) {
                    @Override
                    protected void onResult(JSONObject data) throws JSONException {
                        // A missing order_num throws JSONException, which the handler turns into a
                        // 222 error before the channel is called.
                        payData.setBoRanOrderNum(data.getString("order_num"));
                        mPlatformSdk.payPlatformSdk(activity, payData, SdkManager.defaultSDK().getBoRanSdkSetting(), new PlatformCallBackListener() {
                            @Override
                            public void callBack(int code, String msg, boolean b) {
                                // Only channel code 6 maps to 220. Code 8 (cancel) and every other
                                // code become 221.
                                listener.callBack(code == 6 ? 220 : 221, msg);
                            }
                        });
                    }

                    @Override
                    protected void onError(String msg) {
                        // Order-creation failures, whether network, status or parse, report 222
                        // and never reach the channel.
                        listener.callBack(222, msg);
                    }
                });
    }
}
