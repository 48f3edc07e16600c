/*
 * Acts as the game-facing entry point of the SDK. It is a lazily built singleton that loads
 * connection parameters, forwards init, reporting, payment, logout and server-switch calls to a
 * presenter, and receives results through view callbacks that copy data into AppConfig and notify
 * listeners held by XXYManagerListener. Init runs in two stages: initSdk's success stores gid and
 * sid and then requests system settings, and only the settings success tells the game listener
 * that init is done. The static context set by getInstance is shared by every screen and service
 * launch. It also builds the logout, exit, account-deletion and privacy-agreement dialogs, and
 * accepting the agreement starts init.
 */
package com.talvedor.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.base.BaseSdk;
import com.talvedor.sdk.bean.XXYAssetsConfig;
import com.talvedor.sdk.bean.XXYInitSdkBean;
import com.talvedor.sdk.bean.XXYInitSystemBean;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYRechargeOrTransferBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.config.AppParamConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.XXYSdkPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.mine.realname.XXYRealNameAuthDialog;
import com.talvedor.sdk.ui.mine.wallet.XXYRechargeGameActivity;
import com.talvedor.sdk.ui.service.XXYFloatService;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.XXYSdkView;
import com.talvedor.sdk.widget.CustomDialog;

import io.reactivex.annotations.NonNull;

/**
 * 介绍：该类主要是方法调用，用户可以直接使用
 */
public class XXYSdk extends BaseSdk<XXYSdkPresenter, XXYSdkModel> implements XXYSdkView {
    /**
     * Created on the first getInstance call and reused after that, so the constructor's config
     * loading runs once per process.
     */
    private static XXYSdk singleton;
    private String TAG = XXYSdk.class.getSimpleName();
    /**
     * Static context shared by every instance method. getInstance replaces it on every call, so
     * screens and services start from whichever context was passed last, even after the singleton
     * exists.
     */
    private static Context mContext;
    /**
     * Holds the name from the latest uploadUserBehavior call so the success callback can log it.
     * If a second call starts before the first result arrives, the log shows the second name.
     */
    private String currentFuncName;


    /**
     * Loads the eight connection parameters into the static AppParamConfig fields. A stored
     * baseUrl means the values were saved to preferences earlier, so all eight are read from
     * there. Otherwise the asset file is parsed, and its values are both applied and saved. It
     * reads mContext, which getInstance sets before construction.
     */
    public XXYSdk() {
        String baseUrl = PreferenceUtil.getString(mContext, "baseUrl");
        if (MyUtil.isEmpty(baseUrl)) {
            String boxJson = FileUtils.redAssetFile(mContext, "xxy_box.txt");
            // When the asset text is empty, only a toast is shown: AppParamConfig keeps the values
            // it already had and nothing is saved, so a later start tries the asset again.
            if (MyUtil.isEmpty(boxJson)) {
                ToastUtils.showToast(mContext, "配置文件异常，请联系客服!");
            } else {
                Gson gson = new Gson();
                XXYAssetsConfig xxyAssetsConfig = gson.fromJson(boxJson, XXYAssetsConfig.class);

                AppParamConfig.BASE_URL = xxyAssetsConfig.getUrl();
                AppParamConfig.PID = xxyAssetsConfig.getPid();
                AppParamConfig.KEY = xxyAssetsConfig.getKey();
                AppParamConfig.SOURCE_ID = xxyAssetsConfig.getSourceId();
                AppParamConfig.BOX_NAME = xxyAssetsConfig.getBoxName();
                AppParamConfig.PACKAGE_ID = xxyAssetsConfig.getPackageId();
                AppParamConfig.INSTALL_ID = xxyAssetsConfig.getInstallId();
                AppParamConfig.CHANNEL_ID = xxyAssetsConfig.getChannelId();

                // Saving baseUrl is what sends later runs into the preference branch. The other
                // seven keys must be written with it, because that branch reads them without
                // checking.
                PreferenceUtil.putString(mContext, "baseUrl", xxyAssetsConfig.getUrl());
                PreferenceUtil.putString(mContext, "pid", xxyAssetsConfig.getPid());
                PreferenceUtil.putString(mContext, "key", xxyAssetsConfig.getKey());
                PreferenceUtil.putString(mContext, "sourceId", xxyAssetsConfig.getSourceId());
                PreferenceUtil.putString(mContext, "boxName", xxyAssetsConfig.getBoxName());
                PreferenceUtil.putString(mContext, "packageId", xxyAssetsConfig.getPackageId());
                PreferenceUtil.putString(mContext, "installId", xxyAssetsConfig.getInstallId());
                PreferenceUtil.putString(mContext, "channelId", xxyAssetsConfig.getChannelId());
            }
        } else {
            AppParamConfig.BASE_URL = baseUrl;
            AppParamConfig.PID = PreferenceUtil.getString(mContext, "pid");
            AppParamConfig.KEY = PreferenceUtil.getString(mContext, "key");
            AppParamConfig.SOURCE_ID = PreferenceUtil.getString(mContext, "sourceId");
            AppParamConfig.BOX_NAME = PreferenceUtil.getString(mContext, "boxName");
            AppParamConfig.PACKAGE_ID = PreferenceUtil.getString(mContext, "packageId");
            AppParamConfig.INSTALL_ID = PreferenceUtil.getString(mContext, "installId");
            AppParamConfig.CHANNEL_ID = PreferenceUtil.getString(mContext, "channelId");
        }
    }

    /**
     * Sets the shared context before the null check so that the constructor, which reads mContext,
     * sees it on first use. Later calls only swap the context and return the existing instance.
     */
    public static XXYSdk getInstance(Context context) {
        XXYSdk.mContext = context;
        if (singleton == null) {
            singleton = new XXYSdk();
        }
        return singleton;
    }

    /**
     * Returns the context from the latest getInstance call, or null if none has been made.
     */
    public static Context getInstanceContext() {
        return mContext;
    }


    /**
     * First init stage: stores gid and sid as strings, then asks for system settings. The game
     * listener is not told of success here, only after initSystemSuccess has stored the settings.
     */
    @Override
    public void initSdkSuccess(XXYInitSdkBean initSdkBean) {
        AppConfig.setGid(String.valueOf(initSdkBean.getGid()));
        AppConfig.setSid(String.valueOf(initSdkBean.getSid()));
        mPresenter.initSystem();
    }

    /**
     * Failures of both init stages reach the same listener method, so only msg tells the game
     * which request failed.
     */
    @Override
    public void initSdkFail(String msg) {
        XXYManagerListener.getInstance().getInitSdkListener().initSdkFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void uploadRoleSuccess(Object data) {
        XXYManagerListener.getInstance().getUpdateRoleListener().updateRoleSuccess();
    }

    @Override
    public void uploadRoleFail(String msg) {
        XXYManagerListener.getInstance().getUpdateRoleListener().updateRoleFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * After the listener is told, BaseAppManager is cleared, the floating ball service is stopped,
     * and uid, token and mUid are set to null, so later calls see no logged-in user.
     */
    @Override
    public void logoutLoginSuccess(Object data) {
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginSuccess();
        ToastUtils.showToast(mContext, "退出登录成功");
        BaseAppManager.getInstance().clear();
        hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
    }

    @Override
    public void logoutLoginFail(String msg) {
        XXYManagerListener.getInstance().getExitLoginListener().exitLoginFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * Second init stage: copies every setting into AppConfig before notifying the listener. Game
     * code that reacts to initSdkSuccess therefore already sees flags such as the recharge type
     * that pay branches on.
     */
    @Override
    public void initSystemSuccess(XXYInitSystemBean initSystemBean) {
        AppConfig.setDeleteUserUrl(initSystemBean.getDeleteUserUrl());
        AppConfig.setDefaultLoginMode(initSystemBean.getDefaultLoginMode());
        AppConfig.setRechargeType(initSystemBean.getRechargeType());
        AppConfig.setIsOpenPhone(initSystemBean.isOpenPhone());
        AppConfig.setIsOpenEmail(initSystemBean.isOpenEmail());
        AppConfig.setIsOpenAccount(initSystemBean.isOpenAccount());
        AppConfig.setIsOpenBox(initSystemBean.isOpenBox());
        AppConfig.setIsOpenTryPlay(initSystemBean.isOpenTryPlay());
        AppConfig.setIsOpenQQ(initSystemBean.isOpenQQ());
        AppConfig.setIsOpenWeChat(initSystemBean.isOpenWeChat());
        AppConfig.setIsOpenWeiBo(initSystemBean.isOpenWeiBo());
        AppConfig.setIsOpenLocal(initSystemBean.isOpenLocal());
        AppConfig.setIsOpenRegister(initSystemBean.isOpenRegister());
        AppConfig.setUserAgreement(initSystemBean.getUserAgreement());
        AppConfig.setPrivatePolicy(initSystemBean.getPrivatePolicy());
        AppConfig.setBalledImg(initSystemBean.getBalledImg());
        AppConfig.setIsSettingPassword(initSystemBean.isSettingPassword());
        AppConfig.setIsOpenToGame(initSystemBean.isOpenToGame());
        AppConfig.setIsOpenSmall(initSystemBean.isOpenSmall());
        AppConfig.setIsOpenUpdatePassword(initSystemBean.isOpenUpdatePassword());
        AppConfig.setIsOpenWallet(initSystemBean.isOpenWallet());
        AppConfig.setIsOpenHome(initSystemBean.isOpenHome());
        AppConfig.setIsOpenCustomer(initSystemBean.isOpenCustomer());
        AppConfig.setIsOpenNews(initSystemBean.isOpenNews());
        AppConfig.setIsOpenSecretManager(initSystemBean.isOpenSecretManager());
        AppConfig.setIsOpenSecretPhone(initSystemBean.isOpenSecretPhone());
        AppConfig.setIsOpenSecretEmail(initSystemBean.isOpenSecretEmail());
        AppConfig.setIsOpenSecretQuestion(initSystemBean.isOpenSecretQuestion());
        AppConfig.setIsOpenRealNameAuth(initSystemBean.isOpenRealNameAuth());
        AppConfig.setIsOpenPayPassword(initSystemBean.isOpenPayPassword());
        AppConfig.setIsOpenDownloadManager(initSystemBean.isOpenDownloadManager());
        AppConfig.setIsOpenAppList(initSystemBean.isOpenAppList());
        AppConfig.setPackageBox(initSystemBean.getPackageBox());
        AppConfig.setRegSettingSecret(initSystemBean.getRegSettingSecret());
        AppConfig.setBallFunc(initSystemBean.getBallFunc());
        AppConfig.setHomeFunc(initSystemBean.getHomeFunc());
        // Passes the gid and sid saved by initSdkSuccess, read back from AppConfig as strings.
        XXYManagerListener.getInstance().getInitSdkListener().initSdkSuccess(AppConfig.getGid(), AppConfig.getSid());


    }

    @Override
    public void initSystemFail(String msg) {
        XXYManagerListener.getInstance().getInitSdkListener().initSdkFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void uploadOnLineSuccess(Object data) {
        Log.d(TAG,"上线上报成功");
    }

    /**
     * Online-report failures are shown as a toast, while the other upload failures below are only
     * logged.
     */
    @Override
    public void uploadOnLineFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * Copies the profile fields into AppConfig and then posts the event. The fail path posts the
     * same event code, so anything waiting on it is released whether or not the request succeeded.
     */
    @Override
    public void getUserInfoSuccess(XXYLoginBean loginBean) {
        AppConfig.setNickName(loginBean.getNickName());
        AppConfig.setHeaderImg(loginBean.getHeadUrl());
        AppConfig.setCity(loginBean.getCity());
        AppConfig.setAddress(loginBean.getAddress());
        AppConfig.setSex(loginBean.getSex());
        AppConfig.setAge(loginBean.getAge());
        AppConfig.setPhone(loginBean.getPhone());
        AppConfig.setEmail(loginBean.getMail());
        AppConfig.setWeChat(loginBean.getWeixin());
        AppConfig.setQq(loginBean.getQq());
        AppConfig.setVipLevel(loginBean.getVip());
        AppConfig.setCoin(loginBean.getCurrency());
        AppConfig.setIntegral(loginBean.getIntegral());
        AppConfig.setCount(loginBean.getPoints());
        AppConfig.setIsFcm(loginBean.isFcmTwo());
        AppConfig.setIsStarVip(loginBean.isSvip());
        AppConfig.setIsPayPwd(loginBean.isPay());
        EventBusUtils.sendEvent(new EventBusEvent<>(3));
    }

    @Override
    public void getUserInfoFail(String msg) {
        ToastUtils.showToast(mContext, msg);
        EventBusUtils.sendEvent(new EventBusEvent<>(3));
    }

    /**
     * 初始化sdk
     */
    public void initSdk(String gid, String sid, Context context) {
        // Starts the two-stage init with gid and sid. The outcome arrives later through
        // initSdkSuccess/initSystemSuccess or one of the two fail callbacks.
        mPresenter.initSdk(gid, sid);


    }

    /**
     * 上线上报
     */
    public void uploadOnline() {
        mPresenter.uploadOnLine();
    }

    /**
     * 角色上报
     *
     * @param roleId
     * @param roleName
     * @param roleLevel
     * @param serverId
     * @param serverName
     * @param vipLevel
     * @param balance
     * @param guildId
     * @param guildName
     * @param createTime
     * @param levelUpTime
     * @param partyId
     * @param partyName
     * @param ext
     */
    public void updateRole(String roleId, String roleName, String roleLevel, String serverId,
                           String serverName, String vipLevel, String balance, String guildId,
                           String guildName, String createTime, String levelUpTime, String partyId,
                           String partyName, String ext) {
        // Forwards all fourteen values unchanged and in the same order. The result arrives through
        // uploadRoleSuccess or uploadRoleFail.
        mPresenter.uploadRole(roleId, roleName, roleLevel, serverId, serverName, vipLevel, balance,
                guildId, guildName, createTime, levelUpTime, partyId, partyName, ext);
    }

    /**
     * 退出登录
     */
    public void logoutLogin(Context context, boolean isShow) {
        // With isShow true, the logout request waits for a tap on the confirm button, and cancel
        // only closes the dialog. With isShow false, logout is sent at once.
        if (isShow) {
            final CustomDialog customDialog = new CustomDialog(context, MResource.getLayoutId("xxy_dialog_logout"));
            customDialog.show();
            customDialog.setGravity(Gravity.CENTER);
            customDialog.setCanceledOnTouchOutside(false);
            // Back and outside taps are both disabled, so the dialog closes only through its two
            // buttons.
            customDialog.setCancelable(false);
            customDialog.findViewById(MResource.getViewId("xxy_dialog_logout_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            customDialog.findViewById(MResource.getViewId("xxy_dialog_logout_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed before the request, so the dialog is gone when the success handler
                    // clears state and stops the floating ball.
                    customDialog.dismiss();
                    mPresenter.logoutLogin();
                }
            });
        } else {
            mPresenter.logoutLogin();
        }

    }


    /**
     * 上报用户行为
     */
    public void uploadUserBehavior(String funcName) {
        // Saved before the request so uploadUserBehaviorSuccess can name the function in its log.
        currentFuncName = funcName;
        mPresenter.uploadUserBehavior(funcName);

    }

    @Override
    public void uploadUserBehaviorSuccess(Object data) {
        Log.d(TAG, "用户进入“" + currentFuncName + "”");
    }

    @Override
    public void uploadUserBehaviorFail(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 上报用户在线时长
     */
    public void uploadUserOnlineTime(int seconds) {
        mPresenter.uploadUserOnlineTime(seconds);
    }

    @Override
    public void uploadUserOnlineTimeSuccess(Object data) {
        Log.d(TAG, "用户时长上传成功");
    }

    @Override
    public void uploadUserOnlineTimeFail(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 上报设备数据
     */
    public void uploadDeviceInfo() {
        mPresenter.uploadDeviceInfo();
    }

    @Override
    public void uploadDeviceInfoSuccess(Object data) {
        Log.d(TAG, "设备数据上传成功");
    }

    @Override
    public void uploadDeviceInfoFail(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 上报联网数据
     */
    public void uploadNetInfo() {
        mPresenter.uploadNetInfo();
    }

    @Override
    public void uploadNetInfoSuccess(Object data) {
        Log.d(TAG, "网络数据上传成功");
    }

    @Override
    public void uploadNetInfoFail(String msg) {
        Log.d(TAG, msg);
    }


    /**
     * 支付
     *
     * @param gid
     * @param roleName
     * @param roleId
     * @param rechargeAmt
     * @param orderCode
     */
    public void pay(String gid, String roleName, String roleId, String rechargeAmt, String orderCode) {
        // Branches on the recharge type stored by initSystemSuccess, so pay depends on init having
        // finished. Type 0 opens the built-in recharge screen with the order data as extras. Type
        // 1 creates the order through the presenter, and createGameRechargeOrderSuccess decides
        // what opens next. Any other value does nothing.
        if (AppConfig.getRechargeType() == 0){
            Intent intent = new Intent(mContext, XXYRechargeGameActivity.class);
            // The extras are renamed: gid goes under "gameSid", roleId under "roleNumber" and
            // orderCode under "orderNo", and the receiving screen reads these keys.
            intent.putExtra("gameSid", gid);
            intent.putExtra("roleName", roleName);
            intent.putExtra("roleNumber", roleId);
            intent.putExtra("rechargeAmt", rechargeAmt);
            intent.putExtra("orderNo", orderCode);
            // NEW_TASK is needed because mContext need not be an Activity, and Android refuses to
            // start an activity from a non-Activity context without this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (AppConfig.getRechargeType() == 1){
            // Argument order matters: the amount comes first, then five nulls for fields this path
            // leaves empty, then gid, orderCode, roleId and roleName.
            mPresenter.createGameRechargeOrder(rechargeAmt,null,null,null,null,null,gid,orderCode,roleId,roleName);
        }
    }

    /**
     * 查询支付结果
     */
    public void getPayResult(String orderCode) {
        // The result arrives through getPayResultSuccess or getPayResultFail, which notify the pay
        // listener and show a toast.
        mPresenter.getPayResult(orderCode);
    }

    @Override
    public void getPayResultSuccess(Object data) {
        XXYManagerListener.getInstance().getPayListener().paySuccess();
        ToastUtils.showToast(mContext, "支付成功");

    }

    @Override
    public void getPayResultFail(String msg) {
        XXYManagerListener.getInstance().getPayListener().payFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * 用户信息
     */
    public void getUserInfo() {
        mPresenter.getUserInfo();
    }

    @Override
    public void createGameRechargeOrderSuccess(XXYRechargeOrTransferBean gameRechargeBean) {
        // Only a bean with recharge type 1 opens the web screen. Its orderCode is passed as the
        // url extra, together with isRecharge true. Other types finish without opening any screen.
        if (gameRechargeBean.getRechargeType() == 1){
            Intent intent = new Intent(mContext, XXYWebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "游戏充值");
            intent.putExtra("url", gameRechargeBean.getOrderCode());
            intent.putExtra("isRecharge",true);
            mContext.startActivity(intent);
        }

    }

    @Override
    public void createGameRechargeOrderFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    /**
     * 切换游戏服
     *
     * @param gid
     * @param sid
     * @param loginToken
     */
    public void changeGameService(String gid, String sid, String loginToken) {
        // The new gid and sid are stored only in changeGameServiceSuccess, so AppConfig keeps the
        // old pair until that callback runs.
        mPresenter.changeGameService(gid, sid, loginToken);
    }

    /**
     * 登录
     */
    public void Login(String pid, String gid) {
        // pid and gid go to the login screen as extras, launched from the shared context with
        // NEW_TASK for the same reason as in pay.
        Intent intent = new Intent(mContext, XXYLoginActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("gid", gid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 实名认证
     */
    public void showRealNameAuth() {
        // XXYRealNameAuthDialog is started as an activity, so it needs the same NEW_TASK flag as
        // the other launches from mContext.
        Intent intent = new Intent(mContext, XXYRealNameAuthDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 显示游戏悬浮球
     */
    public void showGameTool() {
        // Stopping first means the start request carrying isShow is not just delivered to an
        // instance that was already running.
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
        Intent intent = new Intent(mContext, XXYFloatService.class);
        intent.putExtra("isShow", true);
        mContext.startService(intent);
    }

    /**
     * 隐藏游戏悬浮球
     */
    public void hideGameTool() {
        // Also called from logout success and from exit, so it may run when the service is not
        // running; stopService then just returns false.
        mContext.stopService(new Intent(mContext, XXYFloatService.class));
    }


    @Override
    public void changeGameServiceFail(String msg) {
        XXYManagerListener.getInstance().getChangeGameServiceListener().ChangeGameServiceFail(msg);
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void changeGameServiceSuccess(XXYInitSdkBean xxyInitSdkBean) {
        // Overwrites the stored pair first, so the listener receives the same string values that
        // later calls will read from AppConfig.
        AppConfig.setGid(String.valueOf(xxyInitSdkBean.getGid()));
        AppConfig.setSid(String.valueOf(xxyInitSdkBean.getSid()));
        XXYManagerListener.getInstance().getChangeGameServiceListener().ChangeGameServiceSuccess(AppConfig.getGid(),AppConfig.getSid());
    }


    //退出游戏
    public void exitGame(Context context) {
        // Built like the logout dialog: it cannot be cancelled and closes only through its two
        // buttons.
        final CustomDialog customDialog = new CustomDialog(context, MResource.getLayoutId("xxy_dialog_exit_game"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.findViewById(MResource.getViewId("xxy_dialog_exit_game_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.findViewById(MResource.getViewId("xxy_dialog_exit_game_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                // Cleanup runs before killProcess because the process ends there and nothing after
                // that call runs.
                BaseAppManager.getInstance().clear();
                hideGameTool();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

    }

    /**
     * Text view of the currently open delete dialog. setDeleteDialog writes into it, so it must be
     * assigned first, as deleteuser does.
     */
    TextView xxy_dialog_deleteuser_content;

    /**
     * The dialog is built on the passed context, while readyGo starts activities from the static
     * one. isShow only controls whether a confirmation is shown, and both paths open the same
     * screen with the same extras.
     */
    public void deleteuser(Context context, boolean isShow) {
        if (isShow) {
            final CustomDialog customDialog = new CustomDialog(context, MResource.getLayoutId("xxy_dialog_deleteuser"));
            customDialog.show();
            customDialog.setGravity(Gravity.CENTER);
            customDialog.setCanceledOnTouchOutside(false);
            customDialog.setCancelable(false);


            // Assigned before setDeleteDialog is called, because that method dereferences this
            // field.
            xxy_dialog_deleteuser_content = customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_content"));

            //点击
            setDeleteDialog(context);

            customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_cancel")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            customDialog.findViewById(MResource.getViewId("xxy_dialog_deleteuser_sure")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("forgetPassword", true);
                    bundle.putBoolean("isdeleteuser", true);
                    readyGo(XXYForgetModeActivity.class, bundle);
                }
            });
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", true);
            bundle.putBoolean("isdeleteuser", true);
            readyGo(XXYForgetModeActivity.class, bundle);
        }
    }

    /**
     * Always launches from the static mContext, not from the context a dialog was built on, and
     * adds NEW_TASK for the same reason as pay. A null bundle just launches with no extras.
     */
    protected void readyGo(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(mContext, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Builds the agreement text for the delete dialog. Tapping the title opens the web screen with
     * the delete-user URL that initSystemSuccess stored, so the link depends on system init having
     * run.
     */
    public void setDeleteDialog(final Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请认真阅读《账号销毁协议》，同意后视为已阅读该协议");
        // The span starts at the "《" and covers 8 chars, the full bracketed title. With the
        // five-char prefix, titleStart is 5 and the span runs from 5 to 13. Changing the title
        // length means changing the 8 as well.
        int titleStart = "请认真阅读《账号销毁协议》，同意后视为已阅读该协议".indexOf("《");

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "账号销毁协议");
                bundle.putString("url", AppConfig.getDeleteUserUrl());
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling first; the color and underline are then
                // overridden.
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false);
            }
        }, titleStart, titleStart + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight hides the background that a tap would otherwise paint.
        xxy_dialog_deleteuser_content.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_dialog_deleteuser_content.setHighlightColor(Color.TRANSPARENT);
        xxy_dialog_deleteuser_content.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    //协议弹框
    private static String URL = "《APP隐私协议》";
    /**
     * The four bracketed titles are joined into both agreement texts. Their lengths, 9, 9, 11 and
     * 10 chars including brackets, set the span widths in setTextview and setTextview2.
     */
    private static String URL2 = "《APP用户协议》";
    private static String URL3 = "《第三方信息共享清单》";
    private static String URL4 = "《应用权限使用规则》";
    /**
     * setTextview applies spans at hard-coded offsets into this string, so any change to the
     * wording before or inside the titles shifts them.
     */
    private static String TEXT = "在你使用本app功能时，我们将收集您的设备信息、操作日志以及浏览记录等信息。" +
            "\n            在您使用本APP其中的游戏下载、分享、评论、收藏、一键登录、设备识别服务（例如IMSI、IMEI、MAC以及设备序列号）时，我们需要获取您设备的相册权限、设备存储权限、电话权限、相机权限等。" +
            "\n            您可以在相关页面访问、修改、删除您的个人信息活管理您的授权，若删除或修改权限可能会降低您的产品体验感。" +
            "\n            您可以通过阅读完整的"+URL+"、"+URL2+"、"+URL3+"、"+URL4+"来了解详细信息。";
    /**
     * setTextview2 uses hard-coded offsets into this string in the same way, so the same rule
     * applies to any wording change.
     */
    private static String TEXT2 = "您需要同意用户协议和隐私政策后才能使用APP。 " +
            "\n若您不同意，我们将无法为您提供后续服务。 " +
            "\n您可以通过阅读完整的"+URL+"、"+URL2+"、"+URL3+"、"+URL4+"来了解详细信息。";

    /**
     * Both are assigned in showCaptainCarTimeAlertDialog before setTextview and setTextview2 run,
     * and both methods dereference them.
     */
    private TextView textview;
    private TextView textview2;

    public void setTextview() {
        //SpannableStringBuilder装载Span集合的容器，包含了各种Span
        SpannableStringBuilder ssb = new SpannableStringBuilder(TEXT);
        ssb.setSpan(new RelativeSizeSpan(1.0f), 233, TEXT.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each of the four spans opens the web screen on a bundled asset page with isCheckToken
        // false; they differ only in title and page.
        ClickableSpan privacy_policy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan user_agreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan share_list = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("url", "file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan access_rules = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "应用权限使用规则");
                bundle.putString("url", "file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };

        // Each span is as wide as its bracketed title, and the next one starts one char later to
        // skip the "、" separator. Example: privacy covers 233 to 242, the 9 chars of 《APP隐私协议》;
        // the user agreement starts at 243; the share list runs 253 to 264 (11); access rules run
        // 265 to 275 (10).
        ssb.setSpan(privacy_policy, 233, 242, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(user_agreement, 243, 252, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(share_list, 253, 264, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(access_rules, 265, 275, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setText(ssb);
        // The white highlight replaces the default tap color on the links.
        textview.setHighlightColor(Color.parseColor("#ffffff"));



    }

    /**
     * Builds the second-panel text from TEXT2 into textview2, using the same four spans as
     * setTextview but without the size span.
     */
    public void setTextview2() {
        //SpannableStringBuilder装载Span集合的容器，包含了各种Span
        SpannableStringBuilder ssb = new SpannableStringBuilder(TEXT2);

        ClickableSpan privacy_policy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP隐私政策");
                bundle.putString("url", "file:///android_asset/web/privacy_policy.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan user_agreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "APP用户协议");
                bundle.putString("url", "file:///android_asset/web/user_agreement.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan share_list = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("url", "file:///android_asset/web/share_listing.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan access_rules = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "应用权限使用规则");
                bundle.putString("url", "file:///android_asset/web/access_rules.html");
                bundle.putBoolean("isCheckToken", false);
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB7E1F"));
                ds.setUnderlineText(false);
            }
        };

        // Same layout as in setTextview, shifted for TEXT2: 57 to 66, 67 to 76, 77 to 88 and 89 to
        // 99, with one-char gaps for the separators.
        ssb.setSpan(privacy_policy, 57, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(user_agreement, 67, 76, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(share_list, 77, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(access_rules, 89, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview2.setMovementMethod(LinkMovementMethod.getInstance());
        textview2.setText(ssb);
        textview2.setHighlightColor(Color.parseColor("#ffffff"));



    }


    /**
     * Shows the privacy agreement. Confirm on either panel stores agreement "1" and starts init
     * with gid and sid. Cancel on the first panel switches to the second panel, whose cancel opens
     * the exit confirmation. Back and outside taps do not close it, so it stays up until a confirm
     * button is pressed or the process is ended.
     */
    public void showCaptainCarTimeAlertDialog(final Context context, final String gid, final String sid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, MResource.getStyleId("XXYSdk_BottomDialog"));
        View view = View.inflate(context, MResource.getLayoutId("xxy_activity_dialog"), null);
        builder.setView(view);
        builder.setCancelable(false); //点击对话框以外的区域是否让对话框消失

        final AlertDialog dialogTime = builder.create();
        dialogTime.setInverseBackgroundForced(true);
        dialogTime.show();
        LinearLayout xxylinedialog = view.findViewById(MResource.getViewId("xxy_line_dialog"));
        LinearLayout xxylinedialog2 = view.findViewById(MResource.getViewId("xxy_line_dialog2"));

        Button btnConfirm = view.findViewById(MResource.getViewId("xxy_bottom_confirm"));
        Button btnConfirm2 = view.findViewById(MResource.getViewId("xxy_bottom_confirm2"));

        Button btnCancel = view.findViewById(MResource.getViewId("xxy_bottom_cancel"));
        Button btnCancel2 = view.findViewById(MResource.getViewId("xxy_bottom_cancel2"));
        // Both views are found before setTextview and setTextview2 are called, because those
        // methods write into the fields.
        textview = view.findViewById(MResource.getViewId("xxy_tv_mess"));
        textview2 = view.findViewById(MResource.getViewId("xxy_tv_mess2"));

        //设置text
        setTextview();
        setTextview2();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only swaps which panel is visible; nothing is stored.
                xxylinedialog.setVisibility(View.GONE);
                xxylinedialog2.setVisibility(View.VISIBLE);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement flag is stored through the SDK context, not the dialog's.
                PreferenceUtil.putString(XXYSdk.mContext, "agreement", "1");
                // Init is started before the dismiss, and its result arrives later through the
                // init callbacks.
                initSdk(gid, sid, context);
                dialogTime.dismiss();
            }
        });

        btnCancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitGame shows its own confirmation. Its cancel button leaves this dialog on
                // screen at the second panel.
                exitGame(context);
            }
        });
        btnConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first panel's confirm: the flag is stored through the SDK context,
                // then init starts and the dialog closes.
                PreferenceUtil.putString(XXYSdk.mContext, "agreement", "1");
                initSdk(gid, sid, context);
                dialogTime.dismiss();
            }
        });

        dialogTime.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }
}
