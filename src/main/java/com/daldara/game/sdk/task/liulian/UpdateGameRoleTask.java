/*
 * Posts a game role's server and role ids and names, its level and the upload type to /user/role
 * with the common signed parameters. A status-1 reply reports 260; anything else reports 261 with
 * the error message. Each getInstance call makes a new task bound to the given Activity, which
 * also hosts the loading dialog.
 */
package com.daldara.game.sdk.task.liulian;

import android.app.Activity;

import com.daldara.game.common.TwitterRestClient;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.task.NewFetchSdkUrlParams;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.daldara.game.sdk.util.SdkUrl;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报游戏角色：成功 260，失败 261
 */
public class UpdateGameRoleTask {
    private final Activity mActivity;

    private UpdateGameRoleTask(Activity activity) {
        mActivity = activity;
    }

    public static UpdateGameRoleTask getInstance(Activity activity) {
        return new UpdateGameRoleTask(activity);
    }

    public void updateGameRole(final SDKCallBackListener listener, GameRoleInfo info) {
        Map<String, String> params = new HashMap<>();
        // Null values among these, such as an unset server name, are left out of the form by
        // TwitterRestClient.
        params.put("server_id", info.getServerId());
        params.put("server_name", info.getServerName());
        params.put("role_id", info.getRoleId());
        params.put("role_name", info.getRoleName());
        params.put("role_level", info.getRoleLevel());
        // Sent as text, e.g. 3 becomes "3".
        params.put("upload_type", String.valueOf(info.getUploadType()));
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/role"), new NewFetchSdkUrlParams(mActivity).fetchParams(params),
                new SdkAsyncHttpProgressBarResponseHandler(mActivity) {
                    @Override
                    protected void onResult(JSONObject data) {
                        // Reply data is ignored; only status 1 decides success.
                        listener.callBack(260, "角色上报成功");
                    }

                    @Override
                    protected void onError(String msg) {
                        listener.callBack(261, msg);
                    }
                });
    }
}
