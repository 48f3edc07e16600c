/*
 * Connects the game's platform SDK interface to the juhexykjsdk channel SDK, turning game calls
 * into SDK calls and SDK results into the game's callback codes. initPlatformSdk reads gid and pid
 * from an asset file and starts the SDK. The loginPlatformSdk, payPlatformSdk, commitGameRole and
 * exitGame methods all pass the shared juheXinyouListener, which routes each result code to the
 * listener stored for that flow. A login success triggers two chained HTTP requests: a signed
 * real-name lookup, then a signed identity upload. The game sees login success (code 3) only when
 * both succeed. Every SDK call uses mActivity, so initPlatformSdk or a lifecycle callback must run
 * before login, pay or role reporting.
 */
package com.daldara.game.sdk.platform.sy5144new;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.daldara.game.common.TwitterRestClient;
import com.daldara.game.common.util.Md5;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.IPlatformSdk;
import com.daldara.game.sdk.platform.IPlatformSdkLifecycle;
import com.daldara.game.sdk.platform.PayData;
import com.daldara.game.sdk.platform.PlatformCallBackListener;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.daldara.game.sdk.util.SdkUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.newsdk.com.juhesdk.JuheXinyouCallBackNumber;
import sdk.newsdk.com.juhesdk.JuheXinyouListener;
import sdk.newsdk.com.juhesdk.juhexykjsdk;
import sdk.newsdk.com.juhesdk.model.JuheCreatRoleModel;
import sdk.newsdk.com.juhesdk.model.JuheIninModel;
import sdk.newsdk.com.juhesdk.model.JuheLoginback;
import sdk.newsdk.com.juhesdk.model.JuhePayModel;

/**
 * <p>
 * 渠道 SDK 接入类。
 */
public class Sy5144SdkImpl implements IPlatformSdk, IPlatformSdkLifecycle {

    /**
     * Log tag shared by every log line in this class, including those in the anonymous callbacks.
     */
    public static final String TAG = "5144SDK";

    /**
     * Channel game id read from assets/channel_key.json; if the file cannot be read or parsed it
     * keeps its previous value and is still passed to the SDK init.
     */
    private String gid;
    private String pid;

    /**
     * Activity used for every juhexykjsdk.getInstance call. It is replaced by initPlatformSdk and
     * by each lifecycle callback, so SDK calls go to the most recent activity rather than the
     * activity argument of the calling method.
     */
    private Activity mActivity;
    /**
     * Receives code 1 on init success and 2 on init failure from juheXinyouListener.
     */
    private PlatformCallBackListener mInitPlatformCallBackListener;
    /**
     * Receives login results: 3 with the channel user JSON on success, 5 on any failure along the
     * login and real-name chain.
     */
    private PlatformCallBackListener mLoginPlatformCallBackListener;
    /**
     * Receives 6 on pay success and 8 on pay cancel.
     */
    private PlatformCallBackListener mPayPlatformCallBackListener;
    /**
     * Set through setOnLogoutListener and called with 215 when the SDK reports an account logout.
     * It must be set before that event arrives.
     */
    private SDKCallBackListener mLogSwitchListener;
    private SDKCallBackListener mOnAuthenticationListener;
    /**
     * Set by exitGame before the SDK exit flow starts, so it is already present when the exit
     * success code arrives.
     */
    private SDKCallBackListener mExitGameListener;

    private boolean isLogin = false;

    private boolean isInit = false;

    /**
     * 是否延迟初始化。
     */
    @Override
    public boolean isDelayInit() {
        // Returning true asks the host framework to defer calling initPlatformSdk.
        return true;
    }

    /**
     * 是否跳过闪屏。
     */
    @Override
    public boolean isSkipSplash() {
        return true;
    }

    @Override
    public String getPlatformName(Activity activity) {
        // The same literal is also used as channelCode in the identity upload signature.
        return "wysswan";
    }

    @Override
    public String getPayWayCode(Activity activity) {
        return "wysswan_sdk";
    }

    @Override
    public void onLiuLianInitComplete(Activity activity, final DaldaRaSdkSetting sdkConfig) {
        // Only logs; all SDK setup happens in initPlatformSdk.
        Log.d(TAG, "onLiuLianInitComplete: ");
    }


    @Override
    public void initPlatformSdk(Activity activity, DaldaRaSdkSetting config, final PlatformCallBackListener initPlatformSdkCallBack) {
        // Stores the activity and listener first, because the SDK callbacks that follow read both
        // fields.
        Log.d(TAG, "initPlatformSdk: ");
        this.mActivity = activity;
        mInitPlatformCallBackListener = initPlatformSdkCallBack;

        /* juhexykjsdk: lifecycle */
        onCreate(mActivity, mActivity.getIntent());

        /* 读取应用的 {gid, pid} 配置文件 */
        try {
            // 读取 /asset 下文件内容
            InputStream is  = mActivity.getAssets().open("channel_key.json");

            // The "\\A" delimiter makes the whole stream a single token, so next() returns the
            // full file. An empty file makes next() throw NoSuchElementException, which neither
            // catch below handles.
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            String s = scanner.next();
            scanner.close();

            // getString throws JSONException when "gid" or "pid" is missing, which ends up in the
            // second catch.
            JSONObject jsonObject = new JSONObject(s);
            gid = jsonObject.getString("gid");
            pid = jsonObject.getString("pid");

        } catch (IOException e) {
            // Both read failures are only logged, and the init below still runs with whatever gid
            // and pid hold.
            Log.e(TAG, "initPlatformSdk: 初始化失败: 找不到 assets/channel_key.json 文件。", e);
        } catch (JSONException e) {
            Log.d(TAG, "initPlatformSdk: 初始化失败: 无法解析 assets/channel_key.json 文件。");
        }

        // Built after the try so init always reaches the SDK; its success or failure comes back
        // through juheXinyouListener as CallBack_Start or CallBack_StartFail.
        JuheIninModel juheIninModel = new JuheIninModel();
        juheIninModel.setXy_gid(gid);
        juheIninModel.setXy_pid(pid);

        /* juhexykjsdk: init */
        juhexykjsdk.getInstance(this.mActivity).init(juheIninModel, juheXinyouListener);
    }


    @Override
    public void loginPlatformSdk(Activity activity, DaldaRaSdkSetting sdkConfig, final PlatformCallBackListener loginPlatformSdkCallBack) {
        // Only stores the listener and starts the SDK login. The result arrives in
        // juheXinyouListener under CallBack_Login or CallBack_LoginFail, and uses mActivity set
        // earlier rather than the activity argument.
        Log.d(TAG, "loginPlatformSdk: ");
        mLoginPlatformCallBackListener = loginPlatformSdkCallBack;

        /* juhexykjsdk: login */
        juhexykjsdk.getInstance(this.mActivity).login(juheXinyouListener);
    }


    /**
     * 处理实名认证
     * @param name 姓名
     * @param id  身份证
     * @param uid  用户id
     * @param jsonStr  回调给登录监听的 json 字符串
     */
    private void bindingIdentify(String name, String id, final String uid, final String jsonStr) {

        // Second step of the login chain, called only after the real-name lookup returns code 1.
        // Its result decides whether login success reaches the game.
        String identifyUrl = SdkUrl.getUrl("https://ucenter.identity-api.example/identify/user/set");

        String channelCode = "wysswan";
        String key = "YOUR_IDENTIFY_KEY";

        // Fields are joined in a fixed order with the key last. For uid 42, name A and id B the
        // string is "uid=42&realName=A&identify=B&channelCode=wysswan&key=" followed by the key.
        // The key goes into the MD5 sign but is not sent as a form field.
        String signStr = "uid=" + uid + "&realName=" + name+ "&identify=" + id + "&channelCode=" + channelCode+"&key=" + key;

        String sign = Md5.MD5(signStr);

        Log.d(TAG, "bindingIdentify: sign=" + sign);

        // A new OkHttpClient is created on each call, with no shared connection pool.
        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("uid", uid)
                .add("realName", name)
                .add("identify", id)
                .add("channelCode", channelCode)
                .add("sign", sign)
                .build();
        Request request = new Request.Builder()
                .url(identifyUrl)
                .post(formBody)
                .build();
        // enqueue runs the request asynchronously, and OkHttp invokes these callbacks on its own
        // worker thread, so the login listener is called off the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "onFailure: " + e.getMessage());
                // A network failure is reported to the game as an ordinary login failure (code 5).
                mLoginPlatformCallBackListener.callBack(5, "登录失败", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it can be read only once.
                String bodystr = response.body().string();
                Log.d(TAG, "bodystr: " + bodystr);
                try {
                    JSONObject jsonObject = new JSONObject(bodystr);
                    int status = jsonObject.getInt("status");
                    // Only status 1 releases the JSON built during login. A missing status field
                    // throws and falls into the catch, which also reports code 5.
                    if (status == 1) {
                        Log.e(TAG, "再次回调登录成功");
                        mLoginPlatformCallBackListener.callBack(3, jsonStr, false);
                    } else {
                        String msg = jsonObject.getString("msg");
                        Log.d(TAG, "上报实名：" + msg);
                        mLoginPlatformCallBackListener.callBack(5, "登录失败", false);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                    mLoginPlatformCallBackListener.callBack(5, "登录失败", false);
                }
            }
        });


    }



    @Override
    public void payPlatformSdk(Activity activity, PayData payData, DaldaRaSdkSetting sdkConfig, PlatformCallBackListener payPlatformSdkCallBack) {

        // Stores the listener and hands the order to the SDK; the result comes back as
        // CallBack_PaySuccess or CallBack_PayExit.
        Log.d(TAG,"上传支付信息 -> 调用方法：payPlatformSdk（）-> PayData:" + payData.toString());

        mPayPlatformCallBackListener = payPlatformSdkCallBack;

        JuhePayModel juhePayModel=new JuhePayModel();
        // The game's order number goes in the pass-through field so the server side can match the
        // channel payment to the order.
        juhePayModel.setOther(payData.getBoRanOrderNum());//透传参数
        // The money value is sent as its decimal string form.
        juhePayModel.setMoney(String.valueOf(payData.getMoney()));//支付金额
        juhePayModel.setGoodid(payData.getProductId());//商品id
        juhePayModel.setGoodname(payData.getProductName());//商品名
        juhePayModel.setRoleid(payData.getRoleId());//角色id
        juhePayModel.setRolename(payData.getRoleName());//角色名
        // Currency code is always empty.
        juhePayModel.setCurcode("");//币种

        /* juhexykjsdk: Pay */
        juhexykjsdk.getInstance(mActivity).Pay(juhePayModel, juheXinyouListener);
    }

    @Override
    public void commitGameRole(GameRoleInfo gameRoleInfo) {

        // Sends role data to the SDK for uploads that pass the two checks below; results are only
        // logged in juheXinyouListener.
        Log.d(TAG,"上传角色 -> 调用方法：commitGameRole（）-> GameRoleInfo:" + gameRoleInfo.toString());

        // A role without a server id is not reported.
        if (gameRoleInfo.getServerId() == null) {
            return;
        }

        // Upload types 6 and 7 are dropped without any SDK call.
        if (gameRoleInfo.getUploadType() == 7 || gameRoleInfo.getUploadType() == 6) {
            return;
        }

        // VIP, experience, profession, sex and role data are fixed values; only level, power, ids,
        // names, balance and creation time come from gameRoleInfo.
        JuheCreatRoleModel mCreatRoleModel = new JuheCreatRoleModel();
        mCreatRoleModel.setConversion("0");//vip
        mCreatRoleModel.setLevel(gameRoleInfo.getRoleLevel());//等级
        mCreatRoleModel.setExperience("0");        //经验
        mCreatRoleModel.setFighting(gameRoleInfo.getFightingCapacity());//战力
        mCreatRoleModel.setRoleid(gameRoleInfo.getRoleId());//角色id
        mCreatRoleModel.setRolename(gameRoleInfo.getRoleName());//角色名字
        mCreatRoleModel.setProfessional("法师");        //职业
        mCreatRoleModel.setSid(gameRoleInfo.getServerId());//服务器id
        mCreatRoleModel.setSname(gameRoleInfo.getServerName());//服务器名字
        mCreatRoleModel.setSex("男");        //性别
        mCreatRoleModel.setCoins(String.valueOf(gameRoleInfo.getBalance()));        //游戏币
        mCreatRoleModel.setRoleData("");        //角色信息
        mCreatRoleModel.setCreateTime(String.valueOf(gameRoleInfo.getRoleCTime())); //角色创建时间

        // Type 3 is sent as role creation; every other type that reaches this point is sent as a
        // role update.
        if (gameRoleInfo.getUploadType() == 3) {
            /* juhexykjsdk: creatRole */
            juhexykjsdk.getInstance(mActivity).creatRole(mCreatRoleModel, juheXinyouListener);
        } else {
            // 如果角色升级
            /* juhexykjsdk: upRole */
            juhexykjsdk.getInstance(mActivity).upRole(mCreatRoleModel, juheXinyouListener);
        }

    }

    /**
     * juheXinyou callback
     */
    JuheXinyouListener juheXinyouListener =  new JuheXinyouListener() {
        @Override
        public void onSuccess(int code, Object data) {
            // Each code is tested with its own if rather than else-if, so this method can be
            // extended case by case. Every branch uses a listener or mActivity stored earlier.
            if (code == JuheXinyouCallBackNumber.CallBack_Start) {
                mInitPlatformCallBackListener.callBack(1, "初始化SDK成功", false);
            }
            if (code == JuheXinyouCallBackNumber.CallBack_Login) {
                // Only uid is used; the name and token getters are called but their results are
                // ignored.
                final JuheLoginback juheLoginback = (JuheLoginback) data;
                juheLoginback.getUname();
                final String uid = juheLoginback.getUid();
                juheLoginback.getToken();

                // Time is in whole seconds. The sign input is pid, uid, time and salt joined by
                // "|": for uid 42 and time 1234 it is "5144wan|42|1234|" followed by the salt, and
                // its MD5 is sent as sign.
                String time = String.valueOf(System.currentTimeMillis()/1000);
                String md5Pre = "5144wan" + "|" + uid + "|" + time + "|YOUR_SIGN_SALT";
                String sign = Md5.MD5(md5Pre);
                Log.d(TAG, "sign="+sign);

                Map<String, String> params = new HashMap<String, String>();
                params.put("pid","5144wan");
                params.put("uid",uid);
                params.put("time",time);
                params.put("sign",sign);

                String requestUrl = SdkUrl.getUrl("https://users.game-portal.example/api/smrz/action.aspx");
                // The response handler takes mActivity, so the request is tied to the current
                // activity.
                TwitterRestClient.post(requestUrl, params, new SdkAsyncHttpProgressBarResponseHandler(mActivity) {
                    @Override
                    public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
                        String responseString = new String(responseBody);
                        Log.d(TAG, "responseString: "+responseString);
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Both HTTP 200 and code 1 are required; otherwise the login fails
                            // with code 5 and no identity upload is made.
                            if (statusCode == 200 && jsonObject.getInt("code") == 1) {
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                String realName = dataObj.getString("name");
                                String identity = dataObj.getString("Id");
                                // Stored in the age field as well as put in the JSON sent on to
                                // bindingIdentify.
                                age = String.valueOf(dataObj.getInt("age"));

                                JsonObject obj = new JsonObject();
                                obj.addProperty("channel_user_id", uid);
                                obj.addProperty("channel_user_age", age);
                                //uid 为渠道用户id，age是获取的用户年龄
                                bindingIdentify(realName, identity, uid, obj.toString());
                            } else {
                                mLoginPlatformCallBackListener.callBack(5, "登录失败", false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mLoginPlatformCallBackListener.callBack(5, "登录失败", false);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Map<String, String> headers, byte[] responseBody, Throwable error) {
                        // The superclass handler runs first, then the game is told the login
                        // failed.
                        super.onFailure(statusCode, headers, responseBody, error);
                        mLoginPlatformCallBackListener.callBack(5, "登录失败", false);
                    }
                });

                // 登录成功打开悬浮框
                juhexykjsdk.getInstance(mActivity).showFlat();
            }

            // Account logout is forwarded as 215; the login listener is not notified.
            if (code == JuheXinyouCallBackNumber.CallBack_CutLogin) {
                //注销成功回调区
                mLogSwitchListener.callBack(215, "注销成功");

            }

            if (code == JuheXinyouCallBackNumber.CallBack_PaySuccess) {
                //支付成功回调区
                mPayPlatformCallBackListener.callBack(6, "支付成功", false);
            }

            if (code == JuheXinyouCallBackNumber.CallBack_CreatRole) {
                //创建角色上报成功
                Log.d(TAG,"创建角色上报成功");
            }

            if (code == JuheXinyouCallBackNumber.CallBack_Role) {
                Log.d(TAG,"创建更新上报成功");
            }

            if (code == JuheXinyouCallBackNumber.CallBack_Renzheng) {
                // 实名成功回调
                Log.d(TAG,"实名成功");
            }

            if (code == JuheXinyouCallBackNumber.CallBack_LoginExit) {
                //登录退出账号回调区
                Log.e(TAG,"LoginExit,登录取消");
            }

            // The activity is finished before the game's exit listener receives 231.
            if (code == JuheXinyouCallBackNumber.CallBack_LoginExitGame) {
                mActivity.finish();
                //游戏退出回调区
                mExitGameListener.callBack(231, "退出游戏成功");
            }
            // Init failure is reported as code 2 to the init listener.
            if (code == JuheXinyouCallBackNumber.CallBack_StartFail) {
                //初始化失败处理区
                mInitPlatformCallBackListener.callBack(2, "初始化失败", false);
            }
            // SDK-side login failure uses the same code 5 as the HTTP failures in the real-name
            // chain.
            if (code == JuheXinyouCallBackNumber.CallBack_LoginFail) {
                //登录失败处理区
                mLoginPlatformCallBackListener.callBack(5, "登录失败", false);
            }

            if (code == JuheXinyouCallBackNumber.CallBack_LoginExitFail) {
                //登出失败(账号切换)回调
                Log.e(TAG, "onSuccess: 取消退出账号");
            }
            if (code == JuheXinyouCallBackNumber.CallBack_CreatRoleFail) {
                //创建角色上报失败
                Log.e(TAG,"创建角色上报失败");
            }

            if (code == JuheXinyouCallBackNumber.CallBack_RoleFail) {
                //更新角色上报失败
                Log.e(TAG,"更新角色上报失败");

            }
            // A cancelled payment is reported as code 8, separate from success (code 6).
            if (code == JuheXinyouCallBackNumber.CallBack_PayExit) {
                //支付取消回调区
                mPayPlatformCallBackListener.callBack(8, "支付取消", false);
            }
        }
    };

    @Override
    public void setOnLogoutListener(SDKCallBackListener sdkCallBackListener) {
        // Read only in the CallBack_CutLogin branch.
        mLogSwitchListener = sdkCallBackListener;
    }

    @Override
    public boolean exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener sdkCallBackListener) {
        Log.d(TAG, "exitGame: ");
        // Stored before the key check, so it is replaced even when this call returns false.
        mExitGameListener = sdkCallBackListener;
        // Only keyCode 0 or the back key starts the exit flow; any other key returns false so the
        // caller keeps handling it.
        if (keyCode != 0 && keyCode != KeyEvent.KEYCODE_BACK) return false;
        // Returning true marks the key as handled; the outcome arrives later as
        // CallBack_LoginExitGame or CallBack_LoginExitFail.
        juhexykjsdk.getInstance(mActivity).loginoutGame(juheXinyouListener);
        return true;
    }

    @Override
    public void setOnAuthenticationListener(SDKCallBackListener sdkCallBackListener) {
        // Only stored here.
        mOnAuthenticationListener = sdkCallBackListener;
    }

    @Override
    public IPlatformSdkLifecycle getLifecycle() {
        // The framework forwards activity lifecycle events to this same object, which is why every
        // lifecycle method below also refreshes mActivity.
        return this;
    }

    @Override
    public void showFloatView(Activity activity) {
        Log.d(TAG,"showFloatView");
        // Uses mActivity, not the activity argument.
        juhexykjsdk.getInstance(mActivity).showFlat();
    }

    @Override
    public void closeFloatView(Activity activity) {
        Log.d(TAG,"closeFloatView");
        // Hides the float view shown after login or by showFloatView.
        juhexykjsdk.getInstance(mActivity).hindFlat();
    }

    @Override
    public void onCreate(Activity activity, Intent intent) {
        // Each lifecycle callback stores the activity, then forwards to the SDK method of the same
        // name. onCreate is also called directly from initPlatformSdk.
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonCreate();
    }

    @Override
    public void onStart(Activity activity) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonStart();
    }

    @Override
    public void onResume(Activity activity) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonResume();
    }

    @Override
    public void onPause(Activity activity) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonPause();
    }

    @Override
    public void onStop(Activity activity) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonStop();
    }

    @Override
    public void onRestart(Activity activity) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonRestart();
    }

    @Override
    public void onDestroy(Activity activity) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonDestroy();
    }

    @Override
    public void onBackPressed(Activity activity) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonBackPressed();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonNewIntent(intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mActivity = activity;
        juhexykjsdk.getInstance(mActivity).juheonActivityResult(requestCode, resultCode, data);
    }

    /**
     * Nothing is forwarded to the SDK for permission results.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }


    String auth1;

    /**
     * Starts as "0" and holds the age from the latest successful real-name lookup.
     */
    private String age = "0";

    String appUrl = "https://m.game-portal.example/api.php?ac=check";


}
