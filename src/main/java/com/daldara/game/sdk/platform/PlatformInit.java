/*
 * Runs initialisation in two stages: a signed POST to /sdk/init, then the channel's
 * initPlatformSdk. Server data goes to InitDataContainer and to the caller's
 * OnLiuLianInitCompleteListener. Every final result passes through onInitResult, whether it comes
 * from a server failure, a missing adapter or the channel. onInitResult records success and maps
 * code 1 to 100 and anything else to 103 for the listener held by SdkManager.
 */
package com.daldara.game.sdk.platform;

import android.app.Activity;

import com.daldara.game.common.TwitterRestClient;
import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SdkManager;
import com.daldara.game.sdk.data.InitDataContainer;
import com.daldara.game.sdk.task.NewFetchSdkUrlParams;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.daldara.game.sdk.util.SdkUrl;

import org.json.JSONObject;

/**
 * 初始化：先做本 SDK 的初始化，再初始化渠道，结果回调给 initSDK 的监听（成功 100，失败 103）
 */
public class PlatformInit {
    private final Activity mActivity;
    private final DaldaRaSdkSetting mSetting;
    private final IPlatformSdk mPlatformSdk;

    public PlatformInit(Activity activity, DaldaRaSdkSetting setting, IPlatformSdk platformSdk) {
        mActivity = activity;
        mSetting = setting;
        mPlatformSdk = platformSdk;
    }

    public void initPlatform(final OnLiuLianInitCompleteListener listener) {
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/sdk/init"), new NewFetchSdkUrlParams(mActivity).fetchParams(null),
                new SdkAsyncHttpProgressBarResponseHandler(mActivity) {
                    @Override
                    protected void onResult(JSONObject data) {
                        InitDataContainer.getInstance().setBulletinUrl(data.optString("bulletin_url"));
                        // The migration flag is reported before onLiuLianInitComplete, so the
                        // listener knows it when completion fires. A missing is_migrate reads as
                        // 0, meaning false.
                        listener.onCheckToggleShengshi(data.optInt("is_migrate") == 1);
                        listener.onLiuLianInitComplete();
                        // Without a channel adapter, init succeeds after the server stage alone.
                        if (mPlatformSdk == null) {
                            onInitResult(1, "初始化成功");
                            return;
                        }
                        // The channel's code passes straight through, so 1 becomes 100 and 2 or
                        // any other value becomes 103.
                        mPlatformSdk.initPlatformSdk(mActivity, mSetting, new PlatformCallBackListener() {
                            @Override
                            public void callBack(int code, String msg, boolean b) {
                                onInitResult(code, msg);
                            }
                        });
                    }

                    @Override
                    protected void onError(String msg) {
                        // Network errors, parse errors and a non-1 status skip the channel stage
                        // and report 103 with the handler's message.
                        onInitResult(2, msg);
                    }
                });
    }

    private void onInitResult(int code, String msg) {
        // Only code 1 counts as success; code 2 stores false.
        InitDataContainer.getInstance().setInitSuc(code == 1);
        SdkManager.defaultSDK().getOnInitListener().callBack(code == 1 ? 100 : 103, msg);
    }

    public interface OnLiuLianInitCompleteListener {
        void onLiuLianInitComplete();

        /**
         * @param boo 游戏是否已迁移（切盛世）
         */
        void onCheckToggleShengshi(boolean boo);
    }
}
