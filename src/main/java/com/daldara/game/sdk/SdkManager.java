/*
 * Singleton entry point a game calls to initialise the SDK, log in, pay, verify identity, report
 * age and role data, show the floating button and forward Activity lifecycle events to a channel
 * plugin. initSDK stores the setting and init listener, then goes through permissionListener into
 * initSDKData. initSDKData runs once: it resolves the plugin, platform name and channel, wires the
 * logout listener and PlatformPay to the plugin, and starts PlatformInit. Later calls check
 * InitDataContainer.isInitSuc and report refusals through the caller's listener with a numeric
 * code. The public calls share mActivity, mPlatformSdk, channelLoginState and isToggleShengShi;
 * onDestroy clears them and drops the singleton. Static helpers at the end turn birth dates or ID
 * numbers into ages.
 */
package com.daldara.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.daldara.game.common.TwitterRestClient;
import com.daldara.game.common.code.impl.JsonObjectCoder;
import com.daldara.game.common.util.ApkCommentChannelHelper;
import com.daldara.game.common.util.UtilResources;
import com.daldara.game.sdk.autosdf.AutoSdkPlugin;
import com.daldara.game.sdk.bulletin.BulletinDialog;
import com.daldara.game.sdk.data.InitDataContainer;
import com.daldara.game.sdk.data.LoginDataContainer;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.IPlatformSdk;
import com.daldara.game.sdk.platform.PayData;
import com.daldara.game.sdk.platform.PlatformInit;
import com.daldara.game.sdk.platform.PlatformLogin;
import com.daldara.game.sdk.platform.PlatformPay;
import com.daldara.game.sdk.task.DataCallBack;
import com.daldara.game.sdk.task.NewFetchSdkUrlParams;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;
import com.daldara.game.sdk.task.liulian.UpdateGameRoleTask;
import com.daldara.game.sdk.task.liulian.UserAgeRequest;
import com.daldara.game.sdk.util.SdkUrl;
import com.daldara.game.sdk.util.UserCookies;
import com.daldara.game.sdk.util.UtilSharedPreferences;
import com.daldara.game.sdk.util.Utils;
import com.daldara.game.sdk.util.permissiondispatcher.CheckApplyPermissionUtils;
import com.daldara.game.sdk.view.center.BindIdentifyView;
import com.daldara.game.sdk.view.center.ChannelCloseNoticeDialog;
import com.daldara.game.sdk.widget.floating.FloatWindowPermission;
import com.daldara.game.sdk.widget.floating.FloatingViewWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK 管理类
 */
public class SdkManager {
    public static final int SDK_VERSION_CODE = 4;
    public static final String SDK_VERSION_NAME = "v1.0.0";

    public static String SdkManagerTag = "SdkManager";
    public static String DaldaRaSdkTag = "DaldaRaSdk";

    /**
     * Holds the latest Activity passed to initSDKData, login, pay, setOnAuthenticationListener or
     * showFloatingButton. Dialogs, HTTP handlers and the floating window are built on it.
     * onDestroy nulls it.
     */
    private Activity mActivity;
    /**
     * Static, so it outlives the instance that onDestroy drops. initChannel sets it, and login and
     * setOnAuthenticationListener treat an empty value as "not initialised".
     */
    private static String mChannel;
    /**
     * Created lazily by defaultSDK and set back to null by onDestroy, so the next defaultSDK call
     * returns a new instance with no setting.
     */
    private static SdkManager sdkManager;
    /**
     * Resolved from AutoSdkPlugin on the first initSDKData. When it is null, exitGame,
     * showFloatingButton and the lifecycle methods take their plugin-free branches.
     */
    private IPlatformSdk mPlatformSdk;
    /**
     * Set by initSDK. login and setOnAuthenticationListener dereference it without a null check,
     * so initSDK has to run first.
     */
    private DaldaRaSdkSetting mBoRanSdkSetting;

    /**
     * Static and written by pay just before PlatformPay.platformPay is called, so it holds the
     * order of the most recent accepted pay call.
     */
    public static PayData payData;

    /**
     * Set at the end of initSDKData. permissionListener checks it so that later permission passes,
     * such as the one from onRestart, do not run initialisation again.
     */
    private boolean isInitSDKData;
    /**
     * Created on the first successful show in handlerShowBoRanFloatingView with the Activity
     * current at that moment, then reused for every later show and hide.
     */
    private FloatingViewWindow mFloatingViewWindow;

    /**
     * Built only on the first showRealNamePopup call, with that call's Activity and view; later
     * calls reuse it.
     */
    private AlertDialog realNamePopupDialog;

    /**
     * 用户是否显示悬浮按钮
     */
    private boolean isUserShowFloatingView = false;

    //登录、登出、支付、初始化、认证状态回调
    private SDKCallBackListener
            mOnLoginListener,
            mOnLogoutListener,
            mOnPayListener,
            mOnInitListener,
            mOnAuthenticationListener;

    /**
     * 支付点击间隔时间，避免因快速点击而多次支付
     */
    private static final long PAY_CLICK_INTERVAL_TIME = 3 * 1000;
    /**
     * 最后一次支付点击时间
     */
    private long mLastPayClickTime;

    /**
     * 渠道是否可以正常登录（未迁移）
     */
    private boolean channelLoginState = true;
    /**
     * 平台名称
     */
    private String mPlatformName = "yxchannelmain";
    /**
     * 悬浮窗权限申请弹窗
     */
    private AlertDialog suspensionWindowPermissionAlertDialog;

    /**
     * Private, so instances come only from defaultSDK.
     */
    private SdkManager() {

    }

    /**
     * 检查渠道是否关闭
     */
    private void checkChannelState(final Activity activity, DaldaRaSdkSetting boRanSdkSetting) {
        // Posts platform type 1, the platform name and the game appid to the migration endpoint.
        // An "isMigrate" of true sets channelLoginState to false, which stops every lifecycle
        // method from forwarding to the plugin, and opens a close notice dialog.
        Log.d(SdkManagerTag, "调用方法 -> checkChannelState()");
        Map<String, String> map = new HashMap<>();
        int platform = 1;//平台类型
        String gameAppid = boRanSdkSetting.getAppid();// 游戏平台id
        String platformCode = mPlatformName;// 渠道名称
        map.put("platform", String.valueOf(platform));
        map.put("platformCode", platformCode);
        map.put("gameAppid", gameAppid);
        Utils.ergodicMap(map,"查查查");
        // The progress handler is built on mActivity rather than the activity parameter, so
        // mActivity must already be set.
        TwitterRestClient.post("http://ucenter.api.example/user/ismigrate", map, new SdkAsyncHttpProgressBarResponseHandler(mActivity) {
            @Override
            public void onFailure(int statusCode, Map<String, String> headers, byte[] responseBody, Throwable error) {
                String str = new String(responseBody);//接口返回的json数据
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
                String str = new String(responseBody);//接口返回的json数据
                Log.i(SdkManagerTag, "切盛世查询：" + str);
                try {
                    JSONObject obj = new JSONObject(str);
                    int code = obj.getInt("code");
                    // isMigrate = false 说明渠道可以正常使用
                    boolean isMigrate = obj.getBoolean("isMigrate");
                    // getBoolean throws JSONException when "isMigrate" is missing or not a
                    // boolean. The catch below handles that, and channelLoginState keeps its
                    // previous value.
                    channelLoginState = !isMigrate;
                    if (!channelLoginState) {
                        Log.i(SdkManagerTag, "开始弹窗");
                        ChannelCloseNoticeDialog channelCloseNoticeDialog = new ChannelCloseNoticeDialog(SdkManager.this.mActivity);
                        // The listener returns true for every key, so the dialog consumes all key
                        // events. Only a back-key press is passed on to the dialog's own
                        // onKeyDown; back-key releases and other keys do nothing.
                        channelCloseNoticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                                    //按下了返回按钮
                                    Log.i("点击了返回键", "onKey: ");
                                    channelCloseNoticeDialog.onKeyDown(keyCode, event);
                                    return true;
                                }
                                return true;
                            }
                        });

                        channelCloseNoticeDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检查Android系统权限
     *
     * @param activity           当前Activity
     * @param permissionListener 权限回调监听
     */
    private void checkSelfPermission(final Activity activity, CheckApplyPermissionUtils.PermissionListener permissionListener) {
        // No runtime permission is checked. The listener's granted path runs at once on the
        // calling thread, so initSDK goes straight into initSDKData.
        permissionListener.onPermissionGranted(activity);
    }

    /**
     * 全局权限监听
     */
    public CheckApplyPermissionUtils.PermissionListener permissionListener = new CheckApplyPermissionUtils.PermissionListener() {

        // Runs initialisation with the stored setting and init listener, not with any arguments.
        // Without the isInitSDKData guard, every onRestart would rebuild the channel and restart
        // PlatformInit.
        @Override
        public void onPermissionGranted(Activity activity) {
            Log.d(SdkManagerTag, "CheckApplyPermissionUtils--onPermissionGranted");
            try {
                if (!isInitSDKData) {
                    initSDKData(activity, mBoRanSdkSetting, mOnInitListener);
                }
            } catch (SDKCallbackListenerNullException e) {
                // The exception is raised when the stored init listener is null, for example after
                // onDestroy cleared it; here it is only printed.
                e.printStackTrace();
            }
        }

        // Left empty, so a permission dialog handed back by the utility is neither stored nor
        // shown here.
        @Override
        public void onPermissionDialog(AlertDialog dialog) {
        }
    };

    /**
     * 文档说明 -> initSDK()
     * <br>SDK 初始化，其他任何方法使用前必须先初始化 SDK，否则无法使用。
     *
     * @param activity           上下文
     * @param boRanSdkSetting    相关设置
     * @param sdkCallBackListener 回调监听
     */
    public void initSDK(Activity activity, DaldaRaSdkSetting boRanSdkSetting, SDKCallBackListener sdkCallBackListener) throws SDKCallbackListenerNullException {
        // The fields are assigned before the null check. A null listener therefore still
        // overwrites mOnInitListener before the exception is thrown, and initialisation is not
        // reached.
        this.mActivity = activity;
        this.mBoRanSdkSetting = boRanSdkSetting;
        this.mOnInitListener = sdkCallBackListener;
        Log.d(SdkManagerTag, "调用方法 -> initSDK()");
        Log.d(SdkManagerTag, "DaldaRaSdkSetting -> " + boRanSdkSetting);
        if (sdkCallBackListener == null) {
            throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
        }
        checkSelfPermission(mActivity, permissionListener);
    }

    /**
     * 获取登出结果回调监听
     */
    public SDKCallBackListener getOnLogoutListener() {
        return mOnLogoutListener;
    }

    /**
     * 设置登出结果回调监听
     */
    public void setOnLogoutListener(SDKCallBackListener onLogoutListener) {
        Log.d(SdkManagerTag, "调用方法 ->设置登出结果回调监听 setOnLogoutListener()");
        this.mOnLogoutListener = onLogoutListener;

        // Before initSDKData has resolved the plugin, the listener is only stored; initSDKData
        // hands it to the plugin once the plugin exists.
        if (mPlatformSdk != null) {
            mPlatformSdk.setOnLogoutListener(this.mOnLogoutListener);
        }
    }

    /**
     * 文档说明 -> login()
     * <br>渠道登录，有公告时先显示公告
     *
     * @param activity      上下文 {@link Activity}
     * @param onLoginListener 登录结果回调监听 {@link SDKCallBackListener}
     */
    public void login(Activity activity, SDKCallBackListener onLoginListener) throws SDKCallbackListenerNullException {
        Log.d(SdkManagerTag, "调用方法 -> login()");

        // Stored before any validation, so even a refused login replaces the shared Activity.
        this.mActivity = activity;

        if (onLoginListener == null) {
            throw new SDKCallbackListenerNullException("登录回调侦听器（listener）为空！");
        }

        this.mOnLoginListener = onLoginListener;

        // Login needs a non-empty appid, appkey and channel plus a successful platform init. Both
        // this refusal and the network refusal below report code 211.
        if (Utils.getInstance().isEmpty(this.mBoRanSdkSetting.getAppid())
                || Utils.getInstance().isEmpty(this.mBoRanSdkSetting.getAppkey())
                || Utils.getInstance().isEmpty(getChannel()) || !InitDataContainer.getInstance().isInitSuc()) {
            this.mOnLoginListener.callBack(211, "未初始化SDK！");
            return;
        }

        if (!Utils.getInstance().checkNet(activity)) {
            this.mOnLoginListener.callBack(211, "网络不可用");
            return;
        }

        String url = InitDataContainer.getInstance().getBulletinUrl();

        // When PlatformInit has reported the isToggleShengShi case, the listener is stored but
        // neither called nor followed by a login.
        if(!isToggleShengShi){
            if (TextUtils.isEmpty(url)) {
                new PlatformLogin(activity, mBoRanSdkSetting, mPlatformSdk, mOnLoginListener).platformLogin();
            } else {
                // When a bulletin URL exists, the dialog is shown first and the platform login
                // starts only from its close callback, so a bulletin that is never closed never
                // reaches login.
                new BulletinDialog(mActivity, url,new BulletinDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        new PlatformLogin(activity, mBoRanSdkSetting, mPlatformSdk, mOnLoginListener).platformLogin();
                    }
                }).show();
            }
        }
    }

    /**
     * 检查年龄
     */
    public void checkAge(DataCallBack<Integer> dataCallBack) throws SDKCallbackListenerNullException {
        // No init check here, unlike the other calls; the request is built on mActivity, so an
        // Activity must have been passed in by an earlier call.
        if (dataCallBack == null) {
            throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
        }

        UserAgeRequest.getInstance(mActivity).checkAge(dataCallBack);
    }

    /**
     * 获取初始化回调
     */
    public SDKCallBackListener getOnInitListener() {
        return mOnInitListener;
    }

    /**
     * 获取登录回调
     */
    public SDKCallBackListener getOnLoginListener() {
        return mOnLoginListener;
    }

    /**
     * 获取身份认证结果回调
     */
    public SDKCallBackListener getOnAuthenticationListener() {
        return mOnAuthenticationListener;
    }

    /**
     * 获取支付回调
     */
    public SDKCallBackListener getOnPayListener() {
        return mOnPayListener;
    }

    /**
     * 处理SDK内部初始化
     *
     * @param activity 上下文
     * @param boRanSdkSetting 相关设置
     * @param onInitListener 回调监听
     */
    private void initSDKData(final Activity activity, DaldaRaSdkSetting boRanSdkSetting, SDKCallBackListener onInitListener) throws SDKCallbackListenerNullException {
        // The order matters: the plugin is resolved, then the platform name, which initChannel
        // uses as its fallback, then the listener and pay wiring, and finally PlatformInit, which
        // receives the plugin.
        if (onInitListener == null) {
            throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
        }

        // A missing Activity or setting is reported as code 103 through the listener, not thrown.
        // isInitSDKData then stays false, so a later permission pass tries again.
        if (activity == null) {
            onInitListener.callBack(103, "Context 上下文不存在");
            return;
        }

        if (boRanSdkSetting == null) {
            onInitListener.callBack(103, "DaldaRaSdkSetting不能为空");
            return;
        }

        mActivity = activity;
        // Copies the setting's debug flag into the static SdkUrl.DEBUG, which is global for every
        // later request.
        SdkUrl.DEBUG = boRanSdkSetting.isDEBUG();

        Utils.getInstance().checkNet(mActivity);
        UtilResources.initResourcesContext(mActivity);
        // The plugin is looked up only while the field is null, so one lookup lasts until
        // onDestroy clears it.
        if (mPlatformSdk == null) {
            mPlatformSdk = AutoSdkPlugin.getInstance().getAutoPlatformSdk();
        }
        // The plugin's name replaces the default only when it is non-empty; otherwise
        // mPlatformName keeps its initial value.
        if (mPlatformSdk != null && !TextUtils.isEmpty(mPlatformSdk.getPlatformName(mActivity))) {
            Log.i("TAG", "判断设置平台名称: ");
            mPlatformName = mPlatformSdk.getPlatformName(mActivity);
        }

        initChannel();
        // Applies a logout listener that was set before the plugin existed.
        if (mPlatformSdk != null && mOnLogoutListener != null) {
            mPlatformSdk.setOnLogoutListener(mOnLogoutListener);
        }
        // PlatformPay receives the plugin even when it is null, so pay goes through PlatformPay
        // either way.
        PlatformPay.getInstance().setPlatformSdk(mPlatformSdk);

        // isInitSDKData is set once initPlatform returns, whatever the result. Whether
        // initialisation succeeded is tracked separately through InitDataContainer.isInitSuc,
        // which the other calls check.
        new PlatformInit(mActivity, boRanSdkSetting, mPlatformSdk).initPlatform(new PlatformInit.OnLiuLianInitCompleteListener() {
            @Override
            public void onLiuLianInitComplete() {
                if (mPlatformSdk != null) {
                    mPlatformSdk.onLiuLianInitComplete(mActivity, mBoRanSdkSetting);
                }
            }

            /**
             * 切盛世情况
             * @param boo 是否切盛世
             */
            @Override
            public void onCheckToggleShengshi(boolean boo) {
                // Only ever set to true; nothing in this instance resets it, so the login block
                // stays off until onDestroy drops the instance.
                if(boo){
                    isToggleShengShi = true;
                }
            }
        });

        Log.d(SdkManagerTag, "platformName = " + mPlatformName + " _ channel = " + mChannel);
        isInitSDKData = true;
    }

    /**
     * 默认的SDK
     *
     * @return SDK
     */
    public static SdkManager defaultSDK() {
        // Double-checked locking: the unsynchronised test avoids locking on every call, and the
        // second test inside the lock stops two threads from each creating an instance.
        if (sdkManager == null) {
            synchronized (SdkManager.class) {
                if (sdkManager == null) {
                    sdkManager = new SdkManager();
                }
            }
        }
        return sdkManager;
    }

    /**
     * 获取SboRan配置
     *
     * @return getBoRanSdkSetting {@link DaldaRaSdkSetting}
     */
    public DaldaRaSdkSetting getBoRanSdkSetting() {
        return mBoRanSdkSetting;
    }

    /**
     * 初始化渠道号
     */
    private void initChannel() {
        // The channel comes from ApkCommentChannelHelper; when it returns empty, the platform name
        // is used instead, so after initSDKData mChannel is non-empty whenever mPlatformName is.
        mChannel = ApkCommentChannelHelper.getChannel(mActivity);
        if (TextUtils.isEmpty(mChannel))
            mChannel = mPlatformName;
    }

    private boolean isToggleShengShi = false;

    /**
     * 文档说明 -> pay()
     * <br>DALDARA 渠道支付充值
     *
     * @param activity      上下文 {@link Activity}
     * @param payData     支付参数设置 {@link PayData}
     * @param onPayListener 支付结果回调监听 {@link SDKCallBackListener}
     */
    public void pay(Activity activity, PayData payData, SDKCallBackListener onPayListener) throws SDKCallbackListenerNullException {
        Log.d(SdkManagerTag, "调用方法 -> pay()");
        Log.d(SdkManagerTag, "PayData -> " + payData.toString());

        long currentTime = System.currentTimeMillis();

        // Throttle: a call at 10000 ms followed by one at 12500 ms gives 2500 < 3000, so the
        // second call returns silently with no callback. A call at 13000 ms gives 3000, which
        // passes. The timestamp is recorded before the listener and state checks, so a refused
        // call still starts a new window.
        if (currentTime - mLastPayClickTime < PAY_CLICK_INTERVAL_TIME) {
            return;
        } else {
            mLastPayClickTime = currentTime;
        }

        if (onPayListener == null) {
            throw new SDKCallbackListenerNullException("回调侦听器（listener）为空");
        }

        // Every refusal below reports code 222, and they are checked in this order: init,
        // Activity, network, login.
        if (!InitDataContainer.getInstance().isInitSuc()) {
            onPayListener.callBack(222, "SDK未初始化成功");
            return;
        }

        if (activity == null) {
            onPayListener.callBack(222, "Context 上下文不存在");
            return;
        }

        mActivity = activity;

        if (!Utils.getInstance().checkNet(activity)) {
            onPayListener.callBack(222, "网络不可用");
            return;
        }

        if (!UserCookies.getInstance(activity).isLogin()) {
            onPayListener.callBack(222, "玩家未登录");
            return;
        }

        // The listener and the static order are stored only after every check passes, so a refused
        // call leaves the previous ones in place.
        mOnPayListener = onPayListener;

        SdkManager.payData = payData;
        PlatformPay.getInstance().platformPay(activity);
    }

    /**
     * 文档说明 -> setOnAuthenticationListener()
     * <br>设置身份认证结果回调监听
     *
     * @param onAuthenticationListener 身份认证结果回调监听 {@link SDKCallBackListener}
     */
    public void setOnAuthenticationListener(Activity activity, SDKCallBackListener onAuthenticationListener) throws SDKCallbackListenerNullException {
        // Stores the listener and Activity before the null check, the same way initSDK does.
        Log.d(SdkManagerTag, "设置认证结果回调监听 -> setOnAuthenticationListener()");
        this.mOnAuthenticationListener = onAuthenticationListener;
        Log.d(DaldaRaSdkTag, "setOnAuthenticationListener: " + this.mOnAuthenticationListener);
        this.mActivity = activity;

        if (this.mOnAuthenticationListener == null) {
            Log.d(DaldaRaSdkTag, "setOnAuthenticationListener: " + "身份认证回调侦听器（listener）为空！");
            throw new SDKCallbackListenerNullException("身份认证回调侦听器（listener）为空！");
        }

        // Same readiness rule as login, reported as code 103. mBoRanSdkSetting must already be
        // set.
        if (Utils.getInstance().isEmpty(this.mBoRanSdkSetting.getAppid())
                || Utils.getInstance().isEmpty(this.mBoRanSdkSetting.getAppkey())
                || Utils.getInstance().isEmpty(getChannel()) || !InitDataContainer.getInstance().isInitSuc()) {
            this.mOnAuthenticationListener.callBack(103, "未初始化SDK！");
            Log.d(DaldaRaSdkTag, "setOnAuthenticationListener: " + "未初始化SDK！");
            return;
        }

        if (!Utils.getInstance().checkNet(activity)) {
            Log.d(DaldaRaSdkTag, "setOnAuthenticationListener: " + "网络不可用！");
            this.mOnAuthenticationListener.callBack(103, "网络不可用");
            return;
        }
        Log.d(DaldaRaSdkTag, "setOnAuthenticationListener_mPlatformName: " + mPlatformSdk);
        // Without a plugin the listener is only stored, where getOnAuthenticationListener can read
        // it.
        if (mPlatformSdk != null) {
            Log.d(DaldaRaSdkTag, "setOnAuthenticationListener_mOnAuthenticationListener: " + this.mOnAuthenticationListener);
            mPlatformSdk.setOnAuthenticationListener(this.mOnAuthenticationListener);
        }
    }

    /**
     * 文档说明 -> identityAuthentication()
     * <br>用户身份认证
     *
     * @param realName  被认证者真实姓名
     * @param identify 被认证者身份证号码
     */
    public void identityAuthentication(String realName, String identify, final SDKCallBackListener onAuthenticationListener) {
        // Posts the name and ID number, wrapped by NewFetchSdkUrlParams, to the bind-identify
        // endpoint. Success is reported as 250 and every failure as 251; a null listener just
        // skips the callback.
        Log.d(SdkManagerTag, "调用方法 -> identityAuthentication()");
        Map<String, String> params = new HashMap<>();
        params.put("realName", realName);
        params.put("identify", identify);
        TwitterRestClient.post(SdkUrl.getNewUserUrl("/user/bind_identify"), new NewFetchSdkUrlParams(mActivity).fetchParams(params), new SdkAsyncHttpProgressBarResponseHandler(mActivity) {

            @Override
            public void onFailure(int statusCode, Map<String, String> headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Log.d(SdkManagerTag, "实名认证失败 -> " + error.getMessage());
                if (onAuthenticationListener != null) {
                    onAuthenticationListener.callBack(251, "认证失败，请重试");
                }
            }

            @Override
            public void onSuccess(int statusCode, Map<String, String> headers, byte[] responseBody) {
                String identifyResJsonStr = new String(responseBody);
                Log.d(SdkManagerTag, "实名认证JSON结果 -> " + identifyResJsonStr);
                JsonObjectCoder jsonObjectCoder = new JsonObjectCoder();
                // The body is decoded before the status is checked, so "status" and "msg" are read
                // from whatever JSON came back.
                Map data = jsonObjectCoder.decode(identifyResJsonStr, null);

                // Example: HTTP 200 with {"status":1} reports 250; HTTP 200 with
                // {"status":0,"msg":"x"} reports 251 with "认证失败x". Another 2xx code reports 251
                // with the retry text and msg appended.
                if (statusCode == 200) {
                    if(Integer.parseInt(data.get("status").toString()) == 1){
                        if (onAuthenticationListener != null) {
                            onAuthenticationListener.callBack(250, "认证成功");
                        }
                    }else{
                        if (onAuthenticationListener != null) {
                            onAuthenticationListener.callBack(251, "认证失败"+data.get("msg").toString());
                        }
                    }

                } else {
                    if (onAuthenticationListener != null) {
                        onAuthenticationListener.callBack(251, "认证失败，请重试"+data.get("msg").toString());
                    }
                }
            }
        });
    }

    /**
     * 文档说明 -> showFloatingButton()
     * <br>显示充值悬浮球，渠道账号悬浮球
     */
    public void showFloatingButton(final Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> showFloatingButton()");
        this.mActivity = activity;
        // Recorded first, so onResume re-shows the ball even when this call ends at the permission
        // prompt or the init check.
        isUserShowFloatingView = true;

        // Only without a plugin, on API 23+ and without overlay permission, does the call stop at
        // the permission prompt; everything below is skipped.
        if (mPlatformSdk == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            applySuspensionWindowPermission(mActivity);
        } else {
            if (!InitDataContainer.getInstance().isInitSuc()) {
                Log.i(DaldaRaSdkTag, "游戏SDK未初始化成功，不执行 showFloatingButton");
                return;
            }

            // At most once per day, as tracked by UtilSharedPreferences, the float-window
            // permission is checked, and only when the lock-login status is 1 or the platform name
            // is still the default. Any exception from the check is ignored.
            if((defaultSDK().getBoRanSdkSetting().getLockLoginChannelStatus() == 1 || defaultSDK().getPlatformName().equals("yxchannelmain")) && !UtilSharedPreferences.getInstance(mActivity).getDayFloatPermissionShow()) {
                //保存成一天显示一次
                UtilSharedPreferences.getInstance(mActivity).saveDayFloatPermissionShow();
                //检查用户浮标权限
                try{
                    FloatWindowPermission.getInstance().checkFloatWindowPermission(mActivity);

                }catch (Exception e){

                }
            }

            // Shows the SDK's own ball only when the lock-floating status is 1; status 2 hands the
            // job to the plugin below.
            handlerShowBoRanFloatingView(true);

            isUserShowFloatingView = true;

            // Refreshes the menu items on an existing window so a second call picks up new data.
            if (mFloatingViewWindow != null) {
                mFloatingViewWindow.refItemsData();
            }

            if (mPlatformSdk != null && mBoRanSdkSetting != null && mBoRanSdkSetting.getLockFloatingCannelStatus() == 2) {
                mPlatformSdk.showFloatView(mActivity);
            }
        }

    }

    /**
     * 显示实名弹窗
     * @param activity 上下文
     */
    public void showRealNamePopup(final Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> showRealNamePopup()");
        Map<String, String> params = new NewFetchSdkUrlParams(activity).fetchParams(null);
        // Any click in the view dismisses the shared dialog. realNamePopupDialog is null while
        // this listener is built but is assigned before the view can be clicked.
        BindIdentifyView bindIdentifyView = new BindIdentifyView(activity, params.get("userToken"), new BindIdentifyView.OnBindIdentifyListener() {
            @Override
            public void bindIdentifyClick(int method) {
                if (!activity.isFinishing() && realNamePopupDialog.isShowing()) {
                    realNamePopupDialog.dismiss();
                }

            }
        });

        if (realNamePopupDialog == null) {
            realNamePopupDialog = new AlertDialog.Builder(activity).setView(bindIdentifyView).create();
            // Makes the window background transparent so only the bind view's own drawing shows.
            realNamePopupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        if (!activity.isFinishing() && !realNamePopupDialog.isShowing()) {
            realNamePopupDialog.show();
        }
    }

    /**
     * 文档说明 -> hideFloatingButton()
     * <br>隐藏所有悬浮按钮，包括：渠道和充值的
     */
    public void hideFloatingButton() {
        Log.d(SdkManagerTag, "调用方法 -> hideFloatingButton()");
        // Before a successful init nothing is hidden and the user flag keeps its value.
        if (!InitDataContainer.getInstance().isInitSuc()) {
            Log.d(SdkManagerTag, "游戏SDK未初始化成功，不执行 hideFloatingButton");
            return;
        }

        handlerShowBoRanFloatingView(false);
        isUserShowFloatingView = false;

        // Mirrors showFloatingButton: status 2 closes the plugin's own float view.
        if (mPlatformSdk != null && mBoRanSdkSetting != null && mBoRanSdkSetting.getLockFloatingCannelStatus() == 2) {
            mPlatformSdk.closeFloatView(mActivity);
        }
    }

    /**
     * 文档说明 -> onStart()
     * <br>回调Activity的 onStart方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     */
    public void onStart(Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> onStart()");

        // Every lifecycle method forwards only with a plugin, a non-null lifecycle, and
        // channelLoginState still true; the migration check can turn forwarding off.
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onStart(activity);
        }
    }

    /**
     * 回调Activity的 onPause方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     */
    public void onPause(Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> onPause()");

        // The SDK's ball is hidden on every pause, whatever the user flag says; onResume restores
        // it only when isUserShowFloatingView is set.
        handlerShowBoRanFloatingView(false);

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onPause(activity);
        }

    }

    /**
     * 回调Activity的 onStop方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     */
    public void onStop(Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> onStop()");

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onStop(activity);
        }
    }

    /**
     * 回调Activity的 onCreate方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     */
    public void onCreate(Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> onCreate()");

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            // onCreate gets the Activity's current intent, since the plugin call expects one.
            mPlatformSdk.getLifecycle().onCreate(activity, activity.getIntent());
        }
    }

    /**
     * 回调Activity的 onRestart方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     */
    public void onRestart(Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> onRestart()");

        // The overlay prompt is dismissed only on the branch that does not forward to the plugin,
        // and only once the permission is now granted.
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onRestart(activity);

        } else if (suspensionWindowPermissionAlertDialog != null && suspensionWindowPermissionAlertDialog.isShowing()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)) {
            suspensionWindowPermissionAlertDialog.dismiss();
        }
        // Runs the permission pass again. The listener skips initialisation once isInitSDKData is
        // true, so this re-initialises only if an earlier attempt failed.
        checkSelfPermission(activity, permissionListener);
    }

    /**
     * 回调Activity的 onResume方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     */
    public void onResume(Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> onResume()" + "-- isUserShowFloatingView:" + isUserShowFloatingView);

        // Re-shows the ball only when the user last asked for it through showFloatingButton and
        // not since through hideFloatingButton.
        if (isUserShowFloatingView) {
            handlerShowBoRanFloatingView(true);
        }

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onResume(activity);
        }

    }

    /**
     * 回调Activity的 onNewIntent方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     * @param intent   {@link Intent}
     */
    public void onNewIntent(Activity activity, Intent intent) {
        Log.d(SdkManagerTag, "调用方法 -> onNewIntent()");

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onNewIntent(activity, intent);
        }
    }

    /**
     * 回调Activity的 onDestroy方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     */
    public void onDestroy(Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> onDestroy()");
        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onDestroy(activity);
        }

        // Clears the references tied to this Activity. The setting, mChannel and the static
        // payData are not cleared; the singleton reference is, so defaultSDK builds a new instance
        // next time.
        mActivity = null;
        mOnInitListener = null;
        mOnLoginListener = null;
        mOnLogoutListener = null;
        mOnPayListener = null;
        mPlatformSdk = null;
        sdkManager = null;
        UtilResources.destroy();
    }

    /**
     * 回调Activity的onActivityResult方法，详细说明查看Activity
     *
     * @param activity    {@link Activity}
     * @param requestCode 请求码
     * @param resultCode  执行结果
     * @param data        {@link Intent}
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(SdkManagerTag, "调用方法 -> onActivityResult()");

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 回调Activity的onBackPressed方法，详细说明查看Activity
     *
     * @param activity {@link Activity}
     */
    public void onBackPressed(Activity activity) {
        Log.d(SdkManagerTag, "调用方法 -> onBackPressed()");

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onBackPressed(activity);
        }
    }

    /**
     * 回调Activity的onRequestPermissionsResult方法，详细说明查看Activity
     *
     * @param activity     {@link Activity}
     * @param permissions  申请的权限
     * @param grantResults 执行结果
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(SdkManagerTag, "调用方法 -> onRequestPermissionsResult()");

        if (mPlatformSdk != null && mPlatformSdk.getLifecycle() != null && channelLoginState) {
            mPlatformSdk.getLifecycle().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * 退出游戏
     *
     * @param activity  上下文 {@link Activity}
     * @param keyCode   事件按键码
     * @param event     按钮事件 {@link KeyEvent}
     * @param onExitListener 退出结果回调监听
     */
    public boolean exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener onExitListener) {
        Log.d(SdkManagerTag, "调用方法 -> exitGame()");
        // With a plugin, the plugin decides and returns the key result. Without one, the listener
        // receives 243 and false is returned.
        if (mPlatformSdk != null) {
            return mPlatformSdk.exitGame(activity, keyCode, event, onExitListener);
        } else {
            if (onExitListener != null) {
                onExitListener.callBack(243, null);
            }
            return false;
        }
    }

    /**
     * 文档说明 -> reportAdult()
     * <br>上报是否成年
     *
     * @param activity  上下文 {@link Activity}
     * @param isAdult 是否成年标记
     */
    public void reportAdult(Activity activity, int isAdult, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        Log.d(SdkManagerTag, "调用方法 -> reportAdult()");
        Log.d(SdkManagerTag, "年龄 -> " + isAdult);

        if (listener == null) {
            throw new SDKCallbackListenerNullException("是否成年回调侦听器（listener）为空！");
        }

        // A refused report uses code 103; a null listener is thrown as an exception instead.
        if (!InitDataContainer.getInstance().isInitSuc()) {
            listener.callBack(103, "SDK未初始化成功");
            return;
        }

        // The level is sent as its decimal string, for example 3 as "3".
        UserAgeRequest.getInstance(activity).updateIsAdult(String.valueOf(isAdult), listener);
    }

    /**
     * 文档说明 -> reportAdult()
     * <br>根据身份证号码计算年龄段并上报是否成年
     *
     * @param activity  上下文 {@link Activity}
     * @param idCard 身份证号码
     */
    public void reportAdult(Activity activity, String idCard, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        int ageLevel;
        if (!TextUtils.isEmpty(idCard)) {
            // The "age" entry is parsed, so a non-numeric value throws NumberFormatException here.
            int age = Integer.parseInt(Utils.getBirAgeSex(idCard).get("age"));
            // Age buckets: under 8 gives 1, 8 to 15 gives 2, 16 and 17 give 3, 18 and over give 4.
            // Examples: 7 gives 1, 15 gives 2, 16 gives 3, 18 gives 4.
            ageLevel = age < 8 ? 1 : age >= 8 && age < 16 ? 2 : age >= 16 && age < 18 ? 3 : 4;
        } else {
            // An empty or null ID number is reported as level 0, without any parsing.
            ageLevel = 0;
        }
        reportAdult(activity, ageLevel, listener);
    }

    /**
     * 文档说明 -> reportGameRole()
     * <br>上报游戏角色信息
     *
     * @param activity 上下文 {@link Activity}
     * @param gameRoleInfo       角色信息 {@link GameRoleInfo}
     */
    public void reportGameRole(Activity activity, GameRoleInfo gameRoleInfo, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        // A null listener or a null role both throw SDKCallbackListenerNullException; an
        // uninitialised SDK reports 103 through the listener.
        Log.d(SdkManagerTag, "调用方法 -> reportGameRole()" + "--GameRoleInfo -> " + gameRoleInfo);

        if (listener == null) {
            throw new SDKCallbackListenerNullException("登录回调侦听器（listener）为空！");
        }

        if (gameRoleInfo == null) {
            throw new SDKCallbackListenerNullException("角色信息对象为空（gameRoleInfo）为空！");
        }

        if (!InitDataContainer.getInstance().isInitSuc()) {
            listener.callBack(103, "SDK未初始化成功");
            return;
        }

        // The server update is started first and the plugin is then given the same role object,
        // whatever the server's result.
        UpdateGameRoleTask.getInstance(activity).updateGameRole(listener, gameRoleInfo);

        if (mPlatformSdk != null) {
            mPlatformSdk.commitGameRole(gameRoleInfo);
        }
    }

    /**
     * 显示或隐藏悬浮窗
     *
     * @param isShow 是否显示
     */
    private void handlerShowBoRanFloatingView(boolean isShow) {

        // Only status 1 uses the SDK's own window; any other value, or a missing setting, makes
        // both show and hide return without doing anything.
        if (mBoRanSdkSetting == null || mBoRanSdkSetting.getLockFloatingCannelStatus() != 1) {
            return;
        }

        if (isShow) {
            Log.i(DaldaRaSdkTag, "开始悬浮框调用");
            // Showing needs a logged-in user and a floating item list from the login data.
            if (!UserCookies.getInstance(mActivity).isLogin() || LoginDataContainer.getInstance().getFloatingItemList() == null) {
                Log.i(DaldaRaSdkTag, "悬浮框调用异常:请先登录");
                return;
            }
            if (mFloatingViewWindow == null) {
                mFloatingViewWindow = new FloatingViewWindow(mActivity);
            }
            mFloatingViewWindow.showFloatingView();
        } else {
            // A hide before any show only logs, since there is no window yet.
            if (mFloatingViewWindow == null) {
                Log.i(DaldaRaSdkTag, "悬浮框隐藏失败（当前没有显示）");
                return;
            }
            mFloatingViewWindow.hideFloatingView();
        }
    }

    /**
     * 显示权限申请弹窗
     *
     * @param activity 上下文 {@link Activity}
     */
    private void applySuspensionWindowPermission(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        // Built once and not cancelable. The button gets a null listener here because its handler
        // is attached after show().
        if (suspensionWindowPermissionAlertDialog == null) {
            suspensionWindowPermissionAlertDialog = new AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setMessage("需要悬浮窗权限才能显示悬浮球菜单")
                    .setPositiveButton("去授予", null)
                    .create();
        }

        if (!suspensionWindowPermissionAlertDialog.isShowing()) {
            suspensionWindowPermissionAlertDialog.show();
            // getButton returns a button only after show(). A listener set directly on the button
            // replaces the dialog's default click handling, so the prompt stays open after the
            // tap, and onRestart can dismiss it once permission is granted.
            suspensionWindowPermissionAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent localIntent = new Intent();
                    // NEW_TASK lets the settings screen start as its own task.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This prompt is reached only on API 23 and above, so the first branch is the
                    // one taken: the overlay permission's own screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        localIntent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        // The "package:" URI opens the overlay screen for this app.
                        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                    }
                    activity.startActivity(localIntent);
                }
            });
        }
    }

    /**
     * 获取渠道号
     *
     * @return 渠道号
     */
    public static String getChannel() {
        return mChannel;
    }

    /**
     * Holds the default value until initSDKData finds a non-empty plugin name.
     */
    public String getPlatformName() {
        return mPlatformName;
    }

    public IPlatformSdk getPlatformSdk() {
        return mPlatformSdk;
    }

    /**
     * 根据出生日期获取年龄
     */
    public static String getAgeByBirth(Date date) {
        // A birth date later than now gives "0". A null date makes setTime throw, which the catch
        // also turns into "0".
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());

            Calendar birth = Calendar.getInstance();
            birth.setTime(date);

            if (birth.after(now)) {
                return "0";
            } else {
                int year = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                // The year difference drops by one when this year's birthday has not come yet.
                // Example: same month, today is the 10th, birthday is the 11th, so a difference of
                // 24 becomes 23. On the birthday itself, the 11th against the 11th, it stays 24.
                if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                        && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
                    year--;
                }

                return String.valueOf(year);
            }
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 通过输入的出生年月日、身份证号或年龄得到年龄
     */
    public static String getAge(String str) {
        // Only the length picks the format: 8 means yyyyMMdd, 10 means yyyy-MM-dd, 18 means an ID
        // number, and 2 means an age already. Any other length logs and returns "0".
        if (str.length() == 8) {// 输入的生日格式如 19921023
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date date = null;
            try {
                date = sdf.parse(str);
            } catch (ParseException e) {
                // A parse failure leaves date null, which getAgeByBirth turns into "0".
                e.printStackTrace();
            }

            return "" + getAgeByBirth(date);
        } else if (str.length() == 10) {// 格式如 1992-10-23
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = sdf.parse(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return "" + getAgeByBirth(date);
        } else if (str.length() == 18) {// 身份证格式18位
            return "" + idCardToAge(str);
        } else if (str.length() == 2) {// 已是年龄
            // Two characters are returned as they are, without checking that they are digits.
            return "" + str;
        } else {
            Log.d(SdkManagerTag, "getAge: 身份证号码有误" + str);
            return "0";
        }
    }

    /**
     * 根据身份证号计算年龄
     */
    public static String idCardToAge(String idCard) {

        // Characters 7 to 14 are read as yyyy, MM and dd of the birth date; a non-digit there
        // throws NumberFormatException to the caller.
        Integer idCardYear = Integer.valueOf(idCard.substring(6, 10));// 身份证中所出生的年月日
        Integer idCardMonth = Integer.valueOf(idCard.substring(10, 12));
        Integer idCardDay = Integer.valueOf(idCard.substring(12, 14));

        Calendar currentCal = Calendar.getInstance();// 日历对象,获得当前年月日
        Integer currentYear = currentCal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to compare it with the 1-based month in
        // the ID.
        Integer currentMonth = currentCal.get(Calendar.MONTH) + 1;
        Integer currentDay = currentCal.get(Calendar.DAY_OF_MONTH);

        Integer age = currentYear - idCardYear;
        Integer monthAdd = currentMonth - idCardMonth;
        Integer dayAdd = currentDay - idCardDay;

        // Example: birth month 5, day 20; today month 5, day 19. monthAdd is 0 and dayAdd is -1,
        // so the year difference drops by one.
        if (monthAdd < 0 || (monthAdd == 0 && dayAdd < 0)) {// 当前月份小于出生月份或者月份相等天数小于出身天数，则年龄应当减一
            age = age - 1;
        }

        return String.valueOf(age);
    }
}
