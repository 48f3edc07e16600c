/*
 * Handles WeChat's callback intent. A successful auth response starts two chained HTTP GETs on an
 * IO thread: first the code is exchanged for a token and openid, then those fetch the profile,
 * which is posted as an event on the main thread. Every branch ends in finish, so the screen never
 * stays open.
 */
package com.renvorix.sjlr.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvedor.sdk.bean.XXYThirdLoginUserInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信授权的回调界面（微信回调 应用包名.wxapi.WXEntryActivity）：用授权返回的 code 经微信 OAuth 接口换取
 * openid 与用户资料，以 EventBusEvent code 1 发出 XXYThirdLoginUserInfoBean，由登录界面完成登录。
 * 接口地址取 pref "weChatUrl"，未设置时为微信的地址
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * One static client is shared by all instances, so its connection pool and threads are reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off signature checking when the API object is created.
        api = WXAPIFactory.createWXAPI(this, AppConfig.getWeChatAppId(), false);
        // When the intent is not a WeChat message, no callback will come, so the activity closes
        // at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when WeChat calls back into
        // an existing instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response carries a code; any other type or error code goes to
        // the else branch.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getUserInfo(((SendAuth.Resp) resp).code);
        } else {
            // Cancelling gets its own message. Any other case, including a non-auth response with
            // ERR_OK, shows 授权失败.
            ToastUtils.showToast(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "授权取消" : "授权失败");
            finish();
        }
    }

    /**
     * code 换 access_token 与 openid，再取用户资料
     */
    private void getUserInfo(final String code) {
        final String baseUrl = PreferenceUtil.getString(this, "weChatUrl", "https://api.weixin.qq.com/");
        Observable.create(new ObservableOnSubscribe<XXYThirdLoginUserInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<XXYThirdLoginUserInfoBean> emitter) throws Exception {
                // A malformed base makes HttpUrl.get throw IllegalArgumentException; like any
                // exception thrown in subscribe, it reaches the error consumer.
                JSONObject token = get(HttpUrl.get(baseUrl + "sns/oauth2/access_token").newBuilder()
                        .addQueryParameter("appid", AppConfig.getWeChatAppId())
                        .addQueryParameter("secret", AppConfig.getWeChatAppKey())
                        .addQueryParameter("code", code)
                        .addQueryParameter("grant_type", "authorization_code").build());
                // getString throws JSONException if the token reply lacks access_token or openid,
                // which also ends in the error toast.
                JSONObject user = get(HttpUrl.get(baseUrl + "sns/userinfo").newBuilder()
                        .addQueryParameter("access_token", token.getString("access_token"))
                        .addQueryParameter("openid", token.getString("openid")).build());
                XXYThirdLoginUserInfoBean bean = new XXYThirdLoginUserInfoBean();
                // openid is required in the profile reply, while nickname and headimgurl fall back
                // to "" when absent.
                bean.setOpenId(user.getString("openid"));
                bean.setNickName(user.optString("nickname"));
                bean.setHeadImg(user.optString("headimgurl"));
                // 1 maps to 男 and 2 to 女; anything else, including a missing field (optInt gives
                // 0), maps to an empty string.
                int sex = user.optInt("sex");
                bean.setSex(sex == 1 ? "男" : sex == 2 ? "女" : "");
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<XXYThirdLoginUserInfoBean>() {
                    @Override
                    public void accept(XXYThirdLoginUserInfoBean bean) {
                        // Receivers must match event code 1 to pick up this bean.
                        EventBusUtils.sendEvent(new EventBusEvent<>(1, bean));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        // The exception message, such as the errmsg thrown by get, is shown after
                        // the prefix.
                        ToastUtils.showToast(WXEntryActivity.this, "授权失败：" + t.getMessage());
                        finish();
                    }
                });
    }

    /**
     * 微信接口出错时返回 errcode 与 errmsg
     */
    private static JSONObject get(HttpUrl url) throws Exception {
        // try-with-resources closes the response, releasing the connection even when parsing
        // throws.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // The HTTP status is not checked. A reply fails here only if its body is not JSON or,
            // below, if it carries a non-zero errcode.
            JSONObject json = new JSONObject(response.body().string());
            // A reply with no errcode, or with errcode 0, counts as success.
            if (json.has("errcode") && json.getInt("errcode") != 0) {
                throw new IOException(json.optString("errmsg"));
            }
            return json;
        }
    }
}
