/*
 * Runs the SDK's login screen. A user can sign in with an account and password, with a phone or
 * email code, through QQ, WeChat or Weibo, through a box app that answers by broadcast, with
 * one-tap phone auth, or from a try-play screen, and AppConfig flags decide which of these panels
 * appear. Each route puts its identity into the shared account, password and code fields and then
 * calls LoginPresenter. The matching LoginView result copies the returned profile into AppConfig
 * and into saved preferences. Each login success then goes through checkIsOpenFloatPermission and
 * toOpenSmall, which choose the next step: small-to-game, secret-guard binding, real-name auth, or
 * reporting loginSuccess and closing. Third-party app ids arrive asynchronously from
 * getThirdLoginConfig, so those buttons only work once that result has been handled.
 */
package com.talvedor.sdk.ui.login;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.bean.XXYThirdLoginConfigBean;
import com.talvedor.sdk.bean.XXYThirdLoginUserInfoBean;
import com.talvedor.sdk.config.AppBoxLoginConfig;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.LoginPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.LoginView;
import com.talvedor.sdk.widget.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mPresenter and mContext come from BaseActivity. The activity is itself the click listener for
 * most views and the TextWatcher for the account and password fields.
 */
public class XXYLoginActivity extends BaseActivity<LoginPresenter, XXYSdkModel> implements LoginView, TextWatcher {
    private TextView xxy_login_title_title, xxy_login_used_weBo, xxy_login_used_box, xxy_login_used_tryPlay, xxy_login_accout_error, xxy_login_password_error, xxy_goNext, xxy_goNext_emali;
    private EditText xxy_editCode_emali, xxy_editCode;
    private TextView xxy_countDown;
    private ImageView xxy_login_title_back;
    private LinearLayout xxy_login_accout_type;
    private RelativeLayout xxy_login_title;
    private LinearLayout xxy_login_other_type;
    private ImageView xxy_login_close;
    private LinearLayout xxy_login_phone_layout;
    private TextView xxy_login_phone_area;
    private EditText xxy_login_phone;
    private LinearLayout xxy_login_email_layout;
    private EditText xxy_login_email;
    private TextView xxy_login_send_email_code;
    private LinearLayout xxy_login_account_layout;
    private TextView xxy_login_register_account, xxy_login_register_account_acc;
    private EditText xxy_login_account;
    private EditText xxy_login_password;
    private TextView xxy_login_forget_password;
    private TextView xxy_login_forget_password_acc;
    private TextView xxy_login;
    private TextView xxy_login_used_account;
    private TextView xxy_login_used_phone;
    private TextView xxy_login_used_email;
    private LinearLayout xxy_login_used_qq, xxy_login_used_weChat, xxy_login_used_local_phone, xxy_login_more_type;
    private CheckBox xxy_login_agreement;
    /**
     * Identity of the login in flight, shared by every route. Each route overwrites these fields
     * before calling the presenter, and the success callbacks save account and password to
     * preferences, so a new route must set both first; the code routes set password to null.
     */
    private String account, code, password;
    private MyCountDownTimer timer;
    private MyCountDownTimerEmail timerEmail;
    /**
     * Time of the last accepted email-code click. It starts at 0, so the first click always passes
     * the one-second guard.
     */
    private long nowTime = 0;
    /**
     * Created only in getThirdLoginConfigSuccess when a non-empty QQ app id arrives. While it is
     * null, the QQ button passes its checks and then does nothing.
     */
    private Tencent mTencent;//qq分享对象
    /**
     * Created anew on each Weibo click. Once set, onActivityResult forwards every result to it.
     */
    private SsoHandler mSsoHandler;
    /**
     * Normally created and registered from the config result. If it is still null, the WeChat
     * click creates it lazily on the application context without calling registerApp.
     */
    private IWXAPI mWxApi;
    /**
     * Registered in initView and unregistered in onDestroy, so the receiver exists for the whole
     * life of the activity.
     */
    private BoxLoginBroadcastReceiver boxLoginBroadcastReceiver;
    /**
     * Profile supplied by the third-party provider. When isThirdLogin is true, the success
     * callbacks prefer its non-empty nickname, head image and sex over the server's values.
     */
    private XXYThirdLoginUserInfoBean userInfoBean;
    /**
     * Kept in a field so that onActivityResult can hand the QQ result for request 11101 to the
     * same listener that started the login.
     */
    private BaseUiListener mIUiListener;
    /**
     * Rebuilt on every one-tap phone click by initAliYunSDK.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * True for the QQ, WeChat and Weibo routes, and accountLogin resets it to false. While it is
     * true, saved credentials are blanked and the provider profile is merged.
     */
    private boolean isThirdLogin;
    /**
     * Set when the user is sent to the overlay settings screen. onStart consumes it once on
     * return.
     */
    private boolean isNeedOpenFloatPermission;

    @Override
    protected void initData() {
        initStatusColor(0xFFFFFFFF, true);
        // Lets mainThreadEvent receive the WeChat auth result. onDestroy undoes this registration.
        EventBusUtils.register(this);
        SpannableStringBuilder richText = new SpannableStringBuilder();
        richText.append("我已阅读并同意《用户协议》和《隐私政策》");
        String str = "我已阅读并同意《用户协议》和《隐私政策》";
        // For this text indexOf gives 7, so the span covers indices 7 to 13, which is the six
        // characters of 《用户协议》.
        int startIndex = str.indexOf("《");
        richText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", AppConfig.getUserAgreement());
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false);
            }
        }, startIndex, startIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf gives 14, so the second span runs from 14 to 20, which is the end of the
        // 20-character string and covers 《隐私政策》.
        int lastIndex = str.lastIndexOf("《");
        richText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", AppConfig.getPrivatePolicy());
                readyGo(XXYWebActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false);
            }
        }, lastIndex, lastIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan taps would not reach onClick.
        xxy_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_login_agreement.setHighlightColor(Color.TRANSPARENT);// 设置点击后的颜色为透明，否则会一直出现高亮

        xxy_login_agreement.setText(richText, TextView.BufferType.SPANNABLE);
        // Prefills the fields from the values the success callbacks saved. Third-party logins save
        // empty strings, so after one of them nothing is prefilled.
        String savedAccount = PreferenceUtil.getString(mContext, "account");
        String savedPassword = PreferenceUtil.getString(mContext, "password");
        if (!MyUtil.isEmpty(savedAccount)) {
            xxy_login_account.setText(savedAccount);
        }
        if (!MyUtil.isEmpty(savedPassword)) {
            xxy_login_password.setText(savedPassword);
        }
        // Fetched after the views are ready. getThirdLoginConfigSuccess fills the app ids and SDK
        // instances that the QQ, WeChat, Weibo and one-tap buttons check.
        mPresenter.getThirdLoginConfig();
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_login_title_title = findViewById(MResource.getViewId("xxy_login_title_title"));
        xxy_login_used_weBo = findViewById(MResource.getViewId("xxy_login_used_weBo"));
        xxy_login_used_box = findViewById(MResource.getViewId("xxy_login_used_box"));
        xxy_login_used_tryPlay = findViewById(MResource.getViewId("xxy_login_used_tryPlay"));
        xxy_login_accout_error = findViewById(MResource.getViewId("xxy_login_accout_error"));
        xxy_login_password_error = findViewById(MResource.getViewId("xxy_login_password_error"));
        xxy_goNext = findViewById(MResource.getViewId("xxy_goNext"));
        xxy_goNext_emali = findViewById(MResource.getViewId("xxy_goNext_emali"));
        xxy_editCode_emali = findViewById(MResource.getViewId("xxy_editCode_emali"));
        xxy_editCode = findViewById(MResource.getViewId("xxy_editCode"));
        xxy_countDown = findViewById(MResource.getViewId("xxy_countDown"));
        xxy_login_title_back = findViewById(MResource.getViewId("xxy_login_title_back"));
        xxy_login_accout_type = findViewById(MResource.getViewId("xxy_login_accout_type"));
        xxy_login_title = findViewById(MResource.getViewId("xxy_login_title"));
        xxy_login_other_type = findViewById(MResource.getViewId("xxy_login_other_type"));
        xxy_login_close = findViewById(MResource.getViewId("xxy_login_close"));
        xxy_login_phone_layout = findViewById(MResource.getViewId("xxy_login_phone_layout"));
        xxy_login_phone_area = findViewById(MResource.getViewId("xxy_login_phone_area"));
        xxy_login_phone = findViewById(MResource.getViewId("xxy_login_phone"));
        xxy_login_email_layout = findViewById(MResource.getViewId("xxy_login_email_layout"));
        xxy_login_email = findViewById(MResource.getViewId("xxy_login_email"));
        xxy_login_send_email_code = findViewById(MResource.getViewId("xxy_login_send_email_code"));
        xxy_login_account_layout = findViewById(MResource.getViewId("xxy_login_account_layout"));
        xxy_login_register_account = findViewById(MResource.getViewId("xxy_login_register_account"));
        xxy_login_register_account_acc = findViewById(MResource.getViewId("xxy_login_register_account_acc"));
        xxy_login_account = findViewById(MResource.getViewId("xxy_login_account"));
        xxy_login_password = findViewById(MResource.getViewId("xxy_login_password"));
        xxy_login_forget_password = findViewById(MResource.getViewId("xxy_login_forget_password"));
        xxy_login_forget_password_acc = findViewById(MResource.getViewId("xxy_login_forget_password_acc"));
        xxy_login = findViewById(MResource.getViewId("xxy_login"));
        xxy_login_used_account = findViewById(MResource.getViewId("xxy_login_used_account"));
        xxy_login_used_phone = findViewById(MResource.getViewId("xxy_login_used_phone"));
        xxy_login_used_email = findViewById(MResource.getViewId("xxy_login_used_email"));
        xxy_login_used_qq = findViewById(MResource.getViewId("xxy_login_used_qq"));
        xxy_login_used_weChat = findViewById(MResource.getViewId("xxy_login_used_weChat"));
        xxy_login_used_local_phone = findViewById(MResource.getViewId("xxy_login_used_local_phone"));
        xxy_login_more_type = findViewById(MResource.getViewId("xxy_login_more_type"));
        xxy_login_agreement = findViewById(MResource.getViewId("xxy_login_agreement"));
        // Order matters. initListener makes the activity the listener for every button, and
        // initMoreLogin then replaces the Weibo, box and try-play listeners with its own, so
        // onClick never sees those three ids.
        initUI();
        initListener();
        registerBoxLoginReceiver();
        initMoreLogin();
    }

    /**
     * Event code 1 carries the WeChat auth result as an XXYThirdLoginUserInfoBean, and any other
     * code is ignored. The account id is built from "weixin" plus the openId and cleaned by
     * replaceStrSymbol before the third-party login is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainThreadEvent(EventBusEvent<Object> eventBusEvent) {
        if (eventBusEvent.getCode() == 1) {
            userInfoBean = (XXYThirdLoginUserInfoBean) eventBusEvent.getData();
            //微信授权登陆
            account = MyUtil.replaceStrSymbol("weixin" + userInfoBean.getOpenId());
            isThirdLogin = true;
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.thirdLogin(account, "weixin", "");
        }
    }

    /**
     * Builds a fresh auth helper on each click. getLoginToken, the last call here, starts the
     * flow, and results arrive in the listener below.
     */
    private void initAliYunSDK() {
        TokenResultListener mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                Log.e("TAG", "获取token成功");
                try {
                    final TokenRet tokenRet = TokenRet.fromJson(ret);
                    // Going by the log text, "600001" marks the auth page being raised and
                    // "600000" marks a token being received. Only the token case acts.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + ret);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        // The login page is closed and the listener detached before the request,
                        // so no later callback reaches this flow. getAliYunPhoneSuccess or
                        // getAliYunPhoneFail then answer the request.
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        mPresenter.getAliYunPhone(tokenRet.getToken(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                // A failure shows the message parsed from the result. If the result cannot be
                // parsed, it only logs the exception, but the listener is still detached below.
                Log.e("TAG", "获取token失败：" + ret);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(ret);
                    ToastUtils.showToast(mContext, tokenRet.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(AppConfig.getLocalAppKey());
        mPhoneNumberAuthHelper.checkEnvAvailable(2);
        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setSwitchAccHidden(true).setStatusBarHidden(true).create());
        mPhoneNumberAuthHelper.getLoginToken(mContext, 5000);
    }

    /**
     * Listens for the box app's login result on a single action string, which onReceive checks
     * again.
     */
    private void registerBoxLoginReceiver() {
        boxLoginBroadcastReceiver = new BoxLoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xxy.com.box.login.auth");
        // The three-argument overload with Context.RECEIVER_EXPORTED exists from API 33. Older
        // levels use the two-argument form, which takes no export flag.
        if (Build.VERSION.SDK_INT >= 33) {//盒子的广播来自其他应用
            registerReceiver(boxLoginBroadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(boxLoginBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Sets the same three visibilities that initUI already set, and installs the click handlers
     * that win over the ones from initListener.
     */
    private void initMoreLogin() {
        if (AppConfig.isIsOpenWeiBo()) {
            xxy_login_used_weBo.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_weBo.setVisibility(View.GONE);
        }
        if (AppConfig.isIsOpenBox()) {
            xxy_login_used_box.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_box.setVisibility(View.GONE);
        }
        if (AppConfig.isIsOpenTryPlay()) {
            xxy_login_used_tryPlay.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_tryPlay.setVisibility(View.GONE);
        }
        xxy_login_used_weBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weibo needs the app id delivered by the config result. The outcome reaches
                // SelfWbAuthListener through onActivityResult, which calls authorizeCallBack.
                if (!MyUtil.isEmpty(AppConfig.getSinaAppId())) {
                    mSsoHandler = new SsoHandler(XXYLoginActivity.this);
                    //开始授权
                    mSsoHandler.authorize(new SelfWbAuthListener());
                } else {
                    ToastUtils.showToast(mContext, "微博APPID为空");
                }
            }
        });
        xxy_login_used_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the box app through the URI from AppBoxLoginConfig. If no app handles it,
                // ActivityNotFoundException becomes a toast; otherwise the answer comes back as
                // the broadcast handled by BoxLoginBroadcastReceiver.
                try {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(AppBoxLoginConfig.getUri(mContext)));
                    startActivity(intent);
                } catch (Exception e) {
                    if (e instanceof ActivityNotFoundException) {
                        ToastUtils.showToast(mContext, "您还没有安装盒子");
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        });
        xxy_login_used_tryPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the flag before launching, so onActivityResult only sees a value the
                // try-play screen wrote during this visit.
                PreferenceUtil.putBoolean(mContext, "istryclose", false);
                readyGoForResult(XXYLoginTryActivity.class, 1002);
            }
        });
    }

    /**
     * Picks the starting panel from the default login mode: 1 is phone, 2 is email and 3 is
     * account. Any other value leaves the three layouts as inflated. The links to the other modes
     * appear only when their flags allow.
     */
    private void initUI() {
        if (AppConfig.getDefaultLoginMode() == 1) {
            xxy_login_phone_layout.setVisibility(View.VISIBLE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_used_phone.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
            // The gravity follows the link's own visibility, so a visible account link is always
            // START and END applies only while it is GONE.
            xxy_login_used_account.setGravity(AppConfig.isIsOpenAccount() ? Gravity.START : Gravity.END);
        } else if (AppConfig.getDefaultLoginMode() == 2) {
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(View.GONE);
            xxy_login_used_phone.setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setGravity(AppConfig.isIsOpenAccount() ? Gravity.START : Gravity.END);
            // With phone and account both open, account gets START and phone gets END, so the two
            // links sit at opposite ends. If either one is closed, the phone link gets START.
            xxy_login_used_phone.setGravity(!AppConfig.isIsOpenPhone() || !AppConfig.isIsOpenAccount() ? Gravity.START : Gravity.END);
        } else if (AppConfig.getDefaultLoginMode() == 3) {
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_used_account.setVisibility(View.GONE);
            xxy_login_used_phone.setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_phone.setGravity(AppConfig.isIsOpenPhone() ? Gravity.START : Gravity.END);
        }
        xxy_login_used_qq.setVisibility(AppConfig.isIsOpenQQ() ? View.VISIBLE : View.GONE);
        xxy_login_used_weChat.setVisibility(AppConfig.isIsOpenWeChat() ? View.VISIBLE : View.GONE);
        xxy_login_used_local_phone.setVisibility(AppConfig.isIsOpenLocal() ? View.VISIBLE : View.GONE);
        xxy_login_register_account.setVisibility(AppConfig.isIsOpenRegister() ? View.VISIBLE : View.GONE);
        xxy_login_register_account_acc.setVisibility(AppConfig.isIsOpenRegister() ? View.VISIBLE : View.GONE);
        // The more-options entry shows only when at least one of Weibo, box or try-play is
        // enabled.
        xxy_login_more_type.setVisibility(AppConfig.isIsOpenWeiBo() || AppConfig.isIsOpenBox() || AppConfig.isIsOpenTryPlay() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the link's space in the layout when it is hidden.
        xxy_login_forget_password.setVisibility((AppConfig.isIsOpenSecretManager() || AppConfig.isIsOpenCustomer()) ? View.VISIBLE : View.INVISIBLE);
        xxy_login_forget_password_acc.setVisibility((AppConfig.isIsOpenSecretManager() || AppConfig.isIsOpenCustomer()) ? View.VISIBLE : View.INVISIBLE);
        if (AppConfig.isIsOpenWeiBo()) {
            xxy_login_used_weBo.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_weBo.setVisibility(View.GONE);
        }
        if (AppConfig.isIsOpenBox()) {
            xxy_login_used_box.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_box.setVisibility(View.GONE);
        }
        if (AppConfig.isIsOpenTryPlay()) {
            xxy_login_used_tryPlay.setVisibility(View.VISIBLE);
        } else {
            xxy_login_used_tryPlay.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        xxy_login_used_weBo.setOnClickListener(this);
        xxy_login_used_box.setOnClickListener(this);
        xxy_login_used_tryPlay.setOnClickListener(this);
        xxy_goNext_emali.setOnClickListener(this);
        xxy_goNext.setOnClickListener(this);
        xxy_countDown.setOnClickListener(this);
        xxy_login_title_back.setOnClickListener(this);
        xxy_login_close.setOnClickListener(this);
        xxy_login_send_email_code.setOnClickListener(this);
        xxy_login_register_account.setOnClickListener(this);
        xxy_login_register_account_acc.setOnClickListener(this);
        xxy_login_forget_password.setOnClickListener(this);
        xxy_login_forget_password_acc.setOnClickListener(this);
        xxy_login.setOnClickListener(this);
        xxy_login_used_account.setOnClickListener(this);
        xxy_login_used_phone.setOnClickListener(this);
        xxy_login_used_email.setOnClickListener(this);
        xxy_login_used_qq.setOnClickListener(this);
        xxy_login_used_weChat.setOnClickListener(this);
        xxy_login_used_local_phone.setOnClickListener(this);
        xxy_login_more_type.setOnClickListener(this);
        // The account and password fields share afterTextChanged, which clears the error labels
        // set by accountLoginFail.
        xxy_login_account.addTextChangedListener(this);
        xxy_login_password.addTextChangedListener(this);
        xxy_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyUtil.isMobile(s.toString());
            }
        });

    }

    /**
     * Every result is forwarded to the Weibo handler first if one exists. The rest depends on
     * whether the result carried data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (data != null) {
            // A 1000/1001 result brings back a code and an account and logs in by code with no
            // password.
            if (requestCode == 1000 && resultCode == 1001) {
                code = data.getStringExtra("code");
                account = data.getStringExtra("account");
                LoadingDialog.showLoading(mContext, "正在登录...");
                mPresenter.codeLogin(account, null, code);
            } else if (requestCode == 1007 && resultCode == 1008) {
                password = data.getStringExtra("password");
                LoadingDialog.showLoading(mContext, "正在登录...");
                if (xxy_login_email_layout.getVisibility() == View.VISIBLE) {
                    code = xxy_editCode_emali.getText().toString().trim();
                    account = xxy_login_email.getText().toString().trim();
                } else {
                    code = xxy_editCode.getText().toString().trim();
                    account = xxy_login_phone.getText().toString().trim();
                }
                mPresenter.codeLogin(account, password, code);
            } else if (requestCode == 11101) {
                Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
            }
        } else {
            // Request 1002 is used by both the try-play and the register launches, so either one
            // returning 1003 with no data lands here. A true istryclose just closes the screen;
            // otherwise binding is required before the permission step.
            if (requestCode == 1002 && resultCode == 1003) {//试玩界面
                if (PreferenceUtil.getBoolean(this, "istryclose", false)) {
                    finish();
                } else {
                    AppConfig.setIsNeedBindSecret(true);
                    checkIsOpenFloatPermission();
                }
            } else if (requestCode == 1009 && resultCode == 1010) {//绑定密保返回
                // Appending "" turns whatever isIsFcm returns into text, so an int 1 matches "1".
                // Any other value, for example 0, leads to real-name auth instead of notifying the
                // game.
                if (!"1".equals(AppConfig.isIsFcm() + "")) {//实名认证
                    PreferenceUtil.putString(this, "isrealname", "1");
                    XXYSdk.getInstance(mContext).showRealNameAuth();
                } else {
                    //通知游戏
                    XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                    //显示游戏工具栏
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
                // callOnClick runs the close branch of onClick, which finishes the activity.
                xxy_login_close.callOnClick();
            }
        }

    }

    /**
     * View ids are looked up by name through MResource, and the results are not compile-time
     * constants, so the dispatch is an if-chain instead of a switch.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == MResource.getViewId("xxy_login_close")) {
            finish();
        } else if (viewId == MResource.getViewId("xxy_login_register_account")) {
            readyGoForResult(XXYRegisterActivity.class, 1002);
        } else if (viewId == MResource.getViewId("xxy_login_register_account_acc")) {
            readyGoForResult(XXYRegisterActivity.class, 1002);
        } else if (viewId == MResource.getViewId("xxy_login_forget_password")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", true);
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (viewId == MResource.getViewId("xxy_login_forget_password_acc")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", true);
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (viewId == MResource.getViewId("xxy_login")) {
            // The checks run in order: account, then password, then agreement. The first one that
            // fails shows a toast and stops.
            account = xxy_login_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            password = xxy_login_password.getText().toString().trim();
            if (MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入密码");
                return;
            }
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            accountLogin();
        } else if (viewId == MResource.getViewId("xxy_login_used_account")) {
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_used_account.setVisibility(View.GONE);
            xxy_login_used_phone.setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_phone.setGravity(AppConfig.isIsOpenPhone() ? Gravity.START : Gravity.END);
        } else if (viewId == MResource.getViewId("xxy_login_used_phone")) {
            // Re-enables the phone field, which each countdown tick disables. This branch is the
            // only place it is enabled again.
            xxy_login_phone.setEnabled(true);
            xxy_login_phone_layout.setVisibility(View.VISIBLE);
            xxy_login_email_layout.setVisibility(View.GONE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_used_phone.setVisibility(View.GONE);
            xxy_login_used_email.setVisibility(AppConfig.isIsOpenEmail() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setGravity(AppConfig.isIsOpenAccount() ? Gravity.START : Gravity.END);
        } else if (viewId == MResource.getViewId("xxy_login_used_email")) {
            // Besides the email panel, this hides the more-options panel and shows the title bar
            // titled for email.
            xxy_login_title_title.setText(MResource.getStringId("xxy_email_login"));
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.VISIBLE);
            xxy_login_email.setEnabled(true);
            xxy_login_title.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.GONE);
            xxy_login_used_phone.setVisibility(AppConfig.isIsOpenPhone() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setVisibility(AppConfig.isIsOpenAccount() ? View.VISIBLE : View.GONE);
            xxy_login_used_account.setGravity(AppConfig.isIsOpenAccount() ? Gravity.START : Gravity.END);
            xxy_login_used_phone.setGravity(!AppConfig.isIsOpenPhone() || !AppConfig.isIsOpenAccount() ? Gravity.START : Gravity.END);
        } else if (viewId == MResource.getViewId("xxy_login_used_qq")) {
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            if (MyUtil.isEmpty(AppConfig.getQqAppId())) {
                ToastUtils.showToast(mContext, "QQAPPID为空");
                return;
            }
            // mIUiListener is stored before login starts so that onActivityResult can deliver the
            // result to it.
            if (mTencent != null) {
                mIUiListener = new BaseUiListener();
                mTencent.login(XXYLoginActivity.this, "all", mIUiListener);
            }
        } else if (viewId == MResource.getViewId("xxy_login_used_weChat")) {
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            if (MyUtil.isEmpty(AppConfig.getWeChatAppId())) {
                ToastUtils.showToast(mContext, "微信APPID为空");
                return;
            }
            // The installed check runs only when an instance exists. Otherwise one is created
            // here, and the auth result returns through the EventBus event code 1 handled by
            // mainThreadEvent.
            if (mWxApi != null) {
                if (!mWxApi.isWXAppInstalled()) {
                    ToastUtils.showToast(mContext, "您还未安装微信");
                    return;
                }
            }
            if (mWxApi == null) {
                mWxApi = WXAPIFactory.createWXAPI(XXYLoginActivity.this.getApplication(), AppConfig.getWeChatAppId(), true);
            }
            SendAuth.Req req = new SendAuth.Req();
            // This requests the user-info scope. The state value is sent along with the request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mWxApi.sendReq(req);
        } else if (viewId == MResource.getViewId("xxy_login_used_local_phone")) {
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            if (MyUtil.isEmpty(AppConfig.getLocalAppKey())) {
                ToastUtils.showToast(mContext, "阿里云APPKEY为空");
                return;
            }
            // The app key comes from the "localphone" config entry and is passed to setAuthSDKInfo
            // inside initAliYunSDK.
            initAliYunSDK();
        } else if (viewId == MResource.getViewId("xxy_login_more_type")) {
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            // Swaps the account panel for the other-options panel, using the title bar as its
            // header.
            xxy_login_title_title.setText(MResource.getStringId("xxy_more_login_mode"));
            xxy_login_accout_type.setVisibility(View.GONE);
            xxy_login_title.setVisibility(View.VISIBLE);
            xxy_login_other_type.setVisibility(View.VISIBLE);
        } else if (viewId == MResource.getViewId("xxy_login_title_back")) {
            // Back always restores the account layout and hides the email layout, whatever the
            // default mode was.
            xxy_login_accout_type.setVisibility(View.VISIBLE);
            xxy_login_account_layout.setVisibility(View.VISIBLE);
            xxy_login_title.setVisibility(View.GONE);
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_email_layout.setVisibility(View.GONE);

        } else if (viewId == MResource.getViewId("xxy_countDown")) {
            // Phone code request: the number is checked for emptiness, then for format, before it
            // is sent as type 1.
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) {
                ToastUtils.showToast(mContext, "请输入手机号码");
                return;
            }
            if (!MyUtil.isMobile(phone)) {
                ToastUtils.showToast(mContext, "手机号码格式不正确");
                return;
            }
            mPresenter.sendCode(phone, 1);
        } else if (viewId == MResource.getViewId("xxy_login_send_email_code")) {
            // Integer seconds since the last accepted click: 999 ms gives 0 and is refused, while
            // 1000 ms gives 1 and passes.
            if ((System.currentTimeMillis() - nowTime) / 1000 < 1) {//1秒之内重复点击无效
                ToastUtils.showToast(mContext, "请不要重复点击");
                return;
            }
            // The timestamp is stored before validation, so even an empty or badly formed email
            // starts the one-second window.
            nowTime = System.currentTimeMillis();
            String email = xxy_login_email.getText().toString().trim();
            if (MyUtil.isEmpty(email)) {
                ToastUtils.showToast(mContext, "请输入邮箱");
                return;
            }
            if (!MyUtil.isEmail(email)) {
                ToastUtils.showToast(mContext, "邮箱格式不正确");
                return;
            }
            mPresenter.sendCode(email, 2);
        } else if (viewId == MResource.getViewId("xxy_goNext")) {
            // This local variable shadows the code field, which stays unchanged on this path.
            String code = xxy_editCode.getText().toString().trim();
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) {
                ToastUtils.showToast(mContext, "请输入手机号码");
                return;
            }
            if (!MyUtil.isMobile(phone)) {
                ToastUtils.showToast(mContext, "手机号码格式不正确");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // Only 4 or 6 characters are accepted, so a 5-character code is refused before any
            // request is made.
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            // A disabled phone field shows that a code was sent, because MyCountDownTimer.onTick
            // disables it. While it is still enabled, the user is asked to send a code first.
            if (xxy_login_phone.isEnabled()) {
                ToastUtils.showToast(mContext, "请发送验证码");
                return;
            }
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            // Sets account and clears password so that codeLoginSuccess saves the phone number
            // with no password.
            account = phone;
            password = null;
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.codeLogin(phone, null, code);
        } else if (viewId == MResource.getViewId("xxy_goNext_emali")) {
            String code = xxy_editCode_emali.getText().toString().trim();
            String email = xxy_login_email.getText().toString().trim();
            if (MyUtil.isEmpty(email)) {
                ToastUtils.showToast(mContext, "请输入邮箱");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            // Same gate for email: MyCountDownTimerEmail.onTick disables the email field, and the
            // email-mode branch enables it again.
            if (xxy_login_email.isEnabled()) {
                ToastUtils.showToast(mContext, "请发送验证码");
                return;
            }
            if (!xxy_login_agreement.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }
            account = email;
            password = null;
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.codeLogin(email, null, code);
        }
    }

    /**
     * Shared by the login button, the box receiver and checkAccountIsRegisterSuccess. Resetting
     * isThirdLogin makes the success callback save the account and password.
     */
    private void accountLogin() {
        isThirdLogin = false;
        LoadingDialog.showLoading(mContext, "正在登录...");
        mPresenter.accountLogin(account, password, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Registration in initView is unconditional, so this unregister always has a matching
        // registration.
        unregisterReceiver(boxLoginBroadcastReceiver);
        // Cancelling both timers stops ticks from updating views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (timerEmail != null) {
            timerEmail.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set only on API 23 and above, and is consumed once. toOpenSmall continues
        // whether or not the overlay permission was granted, with a toast when it was not.
        if (isNeedOpenFloatPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isNeedOpenFloatPermission = false;
            if (Settings.canDrawOverlays(mContext)) {
                toOpenSmall();
            } else {
                ToastUtils.showToast(mContext, "权限授予失败，无法开启悬浮窗");
                toOpenSmall();
            }

        }
    }

    /**
     * Only one countdown runs at a time, because both are cancelled before a new one starts.
     */
    @Override
    public void sendCodeSuccess(Object o) {
        if (timer != null) {
            timer.cancel();
        }
        if (timerEmail != null) {
            timerEmail.cancel();
        }
        // The timer is chosen by the visible panel: email when the email layout shows, phone
        // otherwise. Each runs for 60 s and ticks every 1 s.
        if (xxy_login_email_layout.getVisibility() == View.VISIBLE) {
            timerEmail = new MyCountDownTimerEmail(60000, 1000);
            timerEmail.start();
        } else {
            timer = new MyCountDownTimer(60000, 1000);
            timer.start();
        }
    }

    @Override
    public void sendCodeFail(String errMessage) {
        ToastUtils.showToast(mContext, errMessage);
    }

    @Override
    public void codeLoginFail(int code, String errMessage) {
        LoadingDialog.dismissLoading();
        // Error 303 opens the set-password screen. Its result (1007/1008) retries the code login
        // with the new password.
        if (code == 303) {
            readyGoForResult(XXYLoginSettingPasswordActivity.class, 1007);
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginFail(errMessage);
            ToastUtils.showToast(mContext, errMessage);
        }
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // Saves the identity set by the code route; for code logins password is null here.
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getmUid());
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.isFcmTwo());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        // Binding is required only when phone, mail and question are all unbound. For example, a
        // bound phone with the other two unbound gives false.
        if (!xxyLoginBean.isBindPhone() && !xxyLoginBean.isBindMail() && !xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(true);
        } else {
            AppConfig.setIsNeedBindSecret(false);
        }
        // Every success callback ends here, and the next step is decided by toOpenSmall.
        checkIsOpenFloatPermission();
    }

    @Override
    public void accountLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // Third-party logins blank the saved credentials so that initData prefills nothing.
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getmUid());
        if (isThirdLogin) {
            // When isThirdLogin is true and a provider value is non-empty, it wins over the
            // server's. Weibo supplies an empty bean, so its nickname, head image and sex always
            // come from the server.
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(xxyLoginBean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(xxyLoginBean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(xxyLoginBean.getNickName());
            AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            AppConfig.setSex(xxyLoginBean.getSex());
        }
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.isFcmTwo());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        if (!xxyLoginBean.isBindPhone() && !xxyLoginBean.isBindMail() && !xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(true);
        } else {
            AppConfig.setIsNeedBindSecret(false);
        }
        checkIsOpenFloatPermission();

    }

    @Override
    public void accountLoginFail(String errMessage) {
        LoadingDialog.dismissLoading();
        // Only these two exact server messages light the inline labels. Any error still toasts and
        // reports loginFail to the game.
        if ("账号不存在".equals(errMessage)) {
            xxy_login_accout_error.setVisibility(View.VISIBLE);
        }
        if ("密码不正确".equals(errMessage)) {
            xxy_login_password_error.setVisibility(View.VISIBLE);
        }
        XXYManagerListener.getInstance().getLoginListener().loginFail(errMessage);
        ToastUtils.showToast(mContext, errMessage);
    }

    @Override
    public void checkAccountIsRegisterSuccess(Object o) {
        // The account doubles as its own password when this check succeeds.
        password = account;
        accountLogin();
    }

    @Override
    public void checkAccountIsRegisterFail(int code, String errMessage) {
        Log.e("====check", code + errMessage);
        // Code 23 registers the account with itself as the password in "bind" mode. Any other code
        // just shows a toast.
        if (code == 23) {
            password = account;
            mPresenter.register(account, password, "bind", null);
        } else {
            ToastUtils.showToast(mContext, errMessage);
        }
    }

    /**
     * Merges the provider profile in the same way as accountLoginSuccess.
     */
    @Override
    public void registerSuccess(XXYLoginBean bean) {
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }
        AppConfig.setToken(bean.getToken());
        AppConfig.setUid(bean.getUid());

        if (isThirdLogin) {
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(bean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(bean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(bean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(bean.getNickName());
            AppConfig.setHeaderImg(bean.getHeadUrl());
            AppConfig.setSex(bean.getSex());
        }
        AppConfig.setCity(bean.getCity());
        AppConfig.setAddress(bean.getAddress());
        AppConfig.setAge(bean.getAge());
        AppConfig.setPhone(bean.getPhone());
        AppConfig.setEmail(bean.getMail());
        AppConfig.setWeChat(bean.getWeixin());
        AppConfig.setQq(bean.getQq());
        AppConfig.setVipLevel(bean.getVip());
        AppConfig.setCoin(bean.getCurrency());
        AppConfig.setIntegral(bean.getIntegral());
        AppConfig.setCount(bean.getPoints());
        AppConfig.setIsFcm(bean.isFcmTwo());
        AppConfig.setIsStarVip(bean.isSvip());
        AppConfig.setIsPayPwd(bean.isPay());
        // Binding is always treated as done after registration, so toOpenSmall skips the
        // secret-guard screen.
        AppConfig.setIsNeedBindSecret(false);
        checkIsOpenFloatPermission();
    }

    @Override
    public void registerFail(String errMessage) {
        ToastUtils.showToast(mContext, errMessage);
    }

    @Override
    public void getThirdLoginConfigSuccess(List<XXYThirdLoginConfigBean> list) {
        // Entries are matched by appName. Unknown names are ignored, a repeated name overwrites
        // the earlier values, and an empty list changes nothing.
        for (int i = 0; i < list.size(); i++) {
            if ("qq".equals(list.get(i).getAppName())) {
                AppConfig.setQqAppId(list.get(i).getAppId());
                AppConfig.setQqAppKey(list.get(i).getAppKey());
                if (!MyUtil.isEmpty(AppConfig.getQqAppId())) {
                    // The Tencent instance is built on the application context, and only when the
                    // id is non-empty.
                    mTencent = Tencent.createInstance(AppConfig.getQqAppId(), mContext.getApplicationContext());
                }
            } else if ("wechat".equals(list.get(i).getAppName())) {
                AppConfig.setWeChatAppId(list.get(i).getAppId());
                AppConfig.setWeChatAppKey(list.get(i).getAppKey());
                if (!MyUtil.isEmpty(AppConfig.getWeChatAppId())) {
                    //初始化微信信息
                    mWxApi = WXAPIFactory.createWXAPI(mContext, AppConfig.getWeChatAppId(), true);
                    // 将该app注册到微信
                    mWxApi.registerApp(AppConfig.getWeChatAppId());
                }
            } else if ("sina".equals(list.get(i).getAppName())) {
                AppConfig.setSinaAppId(list.get(i).getAppId());
                AppConfig.setSinaAppKey(list.get(i).getAppKey());
                if (!MyUtil.isEmpty(AppConfig.getSinaAppId())) {
                    // The Weibo SDK is installed with the app id, its redirect address and its
                    // scope list, which SsoHandler relies on at click time.
                    WbSdk.install(mContext, new AuthInfo(mContext, AppConfig.getSinaAppId(), "https://api.weibo.com/oauth2/default.html",
                            "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write"));
                }
            } else if ("localphone".equals(list.get(i).getAppName())) {
                // The app id and key are only stored here. The key is read when the one-tap button
                // is clicked.
                AppConfig.setLocalAppId(list.get(i).getAppId());
                AppConfig.setLocalAppKey(list.get(i).getAppKey());

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Any edit to the account or password hides both error labels that accountLoginFail may have
     * shown.
     */
    @Override
    public void afterTextChanged(Editable s) {
        xxy_login_accout_error.setVisibility(View.GONE);
        xxy_login_password_error.setVisibility(View.GONE);
        if (!MyUtil.isEmpty(xxy_login_account.getText().toString().trim())) {
            MyUtil.isEmpty(xxy_login_password.getText().toString().trim());
        }
    }

    @Override
    public void getAliYunPhoneSuccess(XXYLoginBean xxyLoginBean) {
        // One-tap login saves the returned phone number as the account with an empty password.
        PreferenceUtil.putString(mContext, "account", xxyLoginBean.getPhone());
        PreferenceUtil.putString(mContext, "password", "");
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getmUid());
        AppConfig.setNickName(xxyLoginBean.getNickName());
        AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setSex(xxyLoginBean.getSex());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.isFcmTwo());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        if (!xxyLoginBean.isBindPhone() && !xxyLoginBean.isBindMail() && !xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(true);
        } else {
            AppConfig.setIsNeedBindSecret(false);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void getAliYunPhoneFail(String errMessage) {
        ToastUtils.showToast(mContext, errMessage);
    }

    @Override
    public void getThirdLoginConfigFail(String errMessage) {
        ToastUtils.showToast(mContext, errMessage);
    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean bean) {
        // The decision uses the small-to-game bean's own flag. This path writes "3" to isrealname
        // where the other paths write "1", and it reports to the small-to-game listener with uid
        // and mUid instead of calling loginSuccess.
        if (!"1".equals(bean.isFcmTwo() + "")) {//实名认证
            PreferenceUtil.putString(this, "isrealname", "3");
            XXYSdk.getInstance(mContext).showRealNameAuth();
        } else {
            //通知游戏
            XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
            //显示游戏工具栏
            XXYSdk.getInstance(mContext).showGameTool();
            XXYSdk.getInstance(mContext).uploadOnline();
        }
        //关闭登录页面
        xxy_login_close.callOnClick();
    }

    @Override
    public void smallToGameFail(String errMessage) {
        ToastUtils.showToast(mContext, errMessage);
    }

    @Override
    public void thirdLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // Mirrors accountLoginSuccess: saved credentials are blanked and the provider profile is
        // merged for third-party logins.
        if (!isThirdLogin) {
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
        } else {
            PreferenceUtil.putString(mContext, "account", "");
            PreferenceUtil.putString(mContext, "password", "");
        }
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        AppConfig.setmUid(xxyLoginBean.getmUid());

        if (isThirdLogin) {
            if (MyUtil.isEmpty(userInfoBean.getNickName())) {
                AppConfig.setNickName(xxyLoginBean.getNickName());
            } else {
                AppConfig.setNickName(userInfoBean.getNickName());
            }
            if (MyUtil.isEmpty(userInfoBean.getHeadImg())) {
                AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            } else {
                AppConfig.setHeaderImg(userInfoBean.getHeadImg());
            }
            if (MyUtil.isEmpty(userInfoBean.getSex())) {
                AppConfig.setSex(xxyLoginBean.getSex());
            } else {
                AppConfig.setSex(userInfoBean.getSex());
            }
        } else {
            AppConfig.setNickName(xxyLoginBean.getNickName());
            AppConfig.setHeaderImg(xxyLoginBean.getHeadUrl());
            AppConfig.setSex(xxyLoginBean.getSex());
        }

        AppConfig.setCity(xxyLoginBean.getCity());
        AppConfig.setAddress(xxyLoginBean.getAddress());
        AppConfig.setAge(xxyLoginBean.getAge());
        AppConfig.setPhone(xxyLoginBean.getPhone());
        AppConfig.setEmail(xxyLoginBean.getMail());
        AppConfig.setWeChat(xxyLoginBean.getWeixin());
        AppConfig.setQq(xxyLoginBean.getQq());
        AppConfig.setVipLevel(xxyLoginBean.getVip());
        AppConfig.setCoin(xxyLoginBean.getCurrency());
        AppConfig.setIntegral(xxyLoginBean.getIntegral());
        AppConfig.setCount(xxyLoginBean.getPoints());
        AppConfig.setIsFcm(xxyLoginBean.isFcmTwo());
        AppConfig.setIsStarVip(xxyLoginBean.isSvip());
        AppConfig.setIsPayPwd(xxyLoginBean.isPay());
        if (!xxyLoginBean.isBindPhone() && !xxyLoginBean.isBindMail() && !xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(true);
        } else {
            AppConfig.setIsNeedBindSecret(false);
        }
        checkIsOpenFloatPermission();
    }

    @Override
    public void thirdLoginFail(String errMessage) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, errMessage);
    }

    /**
     * On API 23 and above without overlay permission, this opens the app's overlay settings page
     * and defers to onStart. Otherwise it goes straight on to toOpenSmall.
     */
    private void checkIsOpenFloatPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                isNeedOpenFloatPermission = true;
                ToastUtils.showToast(mContext, "开启悬浮窗需要获取系统权限，请开启悬浮框权限");
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            } else {
                toOpenSmall();
            }
        } else {
            toOpenSmall();
        }
    }

    private void toOpenSmall() {
        // With small-to-game on, a missing mUid opens the small-to-game screen and closes this
        // one. Otherwise mUid is sent to the presenter, and smallToGameSuccess continues from
        // there.
        if (AppConfig.isIsOpenToGame()) {
            if (MyUtil.isEmpty(AppConfig.getmUid())) {
                Log.e("=====", "=====1");
                PreferenceUtil.putString(this, "isrealname", "1");
                readyGo(XXYSmallToGameActivity.class);
                xxy_login_close.callOnClick();
            } else {
                Log.e("=====", "=====2");
                mPresenter.smallToGame(AppConfig.getmUid());
            }
        } else {
            // The secret-guard screen opens only when binding is needed, RegSettingSecret is not
            // 2, and the secret manager is enabled. Its 1009/1010 result later does the real-name
            // step or notifies the game.
            if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {//账号保护
                Log.e("=====", "=====3");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);
            } else {
                if (!"1".equals(AppConfig.isIsFcm() + "")) {//实名认证
                    Log.e("=====", "=====4");
                    PreferenceUtil.putString(this, "isrealname", "1");
                    XXYSdk.getInstance(mContext).showRealNameAuth();

                } else {
                    Log.e("=====", "=====5");
                    //通知游戏
                    XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account", ""));
                    //显示游戏工具栏
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();
                }
                // Closes through the close branch whether real-name auth was shown or the game was
                // notified.
                xxy_login_close.callOnClick();
            }
        }
    }

    /**
     * Countdown for the phone code button. Each tick locks the phone field and the button, and
     * onFinish unlocks only the button, so the phone field stays disabled until the user switches
     * modes again.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            xxy_countDown.setText("发送验证码");
            xxy_countDown.setEnabled(true);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            xxy_login_phone.setEnabled(false);
            // Integer division truncates, so 42300 ms left shows "42秒后可发送".
            String time = String.format("%s秒后可发送", String.valueOf(millisUntilFinished / 1000));
            xxy_countDown.setText(time);
            xxy_countDown.setEnabled(false);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }
    }

    /**
     * Countdown for the email code button. It locks the email field the same way the phone timer
     * locks the phone field, and onFinish unlocks only the button.
     */
    class MyCountDownTimerEmail extends CountDownTimer {
        public MyCountDownTimerEmail(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            xxy_login_send_email_code.setText("发送验证码");
            xxy_login_send_email_code.setEnabled(true);
            xxy_login_send_email_code.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time = String.format("%s秒后可发送", String.valueOf(millisUntilFinished / 1000));
            xxy_login_send_email_code.setEnabled(false);
            xxy_login_send_email_code.setText(time);
            xxy_login_email.setEnabled(false);
            xxy_login_send_email_code.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }
    }

    //盒子登陆广播接收
    private class BoxLoginBroadcastReceiver extends BroadcastReceiver {

        /**
         * Code 1 means success and 2 means cancel. Any other value, including a missing extra that
         * defaults to 0, is treated as failure.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("xxy.com.box.login.auth".equals(intent.getAction())) {
                int code = intent.getIntExtra("code", 0);
                if (code == 1) {
                    ToastUtils.showToast(mContext, "授权成功");
                    account = intent.getStringExtra("account");
                    password = intent.getStringExtra("password");
                    PreferenceUtil.putString(mContext, "account", account);
                    PreferenceUtil.putString(mContext, "password", password);
                    AppConfig.setToken(intent.getStringExtra("token"));
                    AppConfig.setUid(intent.getStringExtra("uid"));
                    AppConfig.setNickName(intent.getStringExtra("nickName"));
                    AppConfig.setHeaderImg(intent.getStringExtra("headerImg"));
                    AppConfig.setCity(intent.getStringExtra("city"));
                    AppConfig.setAddress(intent.getStringExtra("address"));
                    AppConfig.setSex(intent.getStringExtra("sex"));
                    AppConfig.setAge(intent.getIntExtra("age", 0));
                    AppConfig.setPhone(intent.getStringExtra("phone"));
                    AppConfig.setEmail(intent.getStringExtra("email"));
                    AppConfig.setWeChat(intent.getStringExtra("weChat"));
                    AppConfig.setQq(intent.getStringExtra("qq"));
                    AppConfig.setVipLevel(intent.getIntExtra("vipLevel", 0));
                    AppConfig.setCoin(intent.getIntExtra("coin", 0));
                    AppConfig.setIntegral(intent.getIntExtra("integral", 0));
                    AppConfig.setCount(intent.getIntExtra("count", 0));
                    // The boolean extra is mapped to 1 or 0 so that the later "1".equals checks on
                    // isIsFcm work.
                    if (intent.getBooleanExtra("isFcm", false)) {
                        AppConfig.setIsFcm(1);
                    } else {
                        AppConfig.setIsFcm(0);
                    }
                    AppConfig.setIsStarVip(intent.getBooleanExtra("isStarVip", false));
                    AppConfig.setIsPayPwd(intent.getBooleanExtra("isPayPwd", false));
                    // Binding is marked as done so that toOpenSmall does not open the secret-guard
                    // screen for a box login.
                    AppConfig.setIsNeedBindSecret(false);
                    //盒子交回的账号密码先经服务器登录校验，通过后才算登录成功
                    accountLogin();
                } else if (code == 2) {
                    ToastUtils.showToast(mContext, "授权取消");
                } else {
                    ToastUtils.showToast(mContext, "授权失败，请前往盒子登录");
                }
            }
        }
    }

    /**
     * 微博 OpenAPI 回调接口。
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The Weibo uid becomes the account as "wb" plus the uid. The new bean is empty, so
            // the success callbacks fall back to the server profile.
            String uId = token.getUid();
            account = MyUtil.replaceStrSymbol("wb" + uId);
            isThirdLogin = true;
            userInfoBean = new XXYThirdLoginUserInfoBean();
            LoadingDialog.showLoading(mContext, "正在登录...");
            mPresenter.thirdLogin(account, "weibo", "");
        }

        @Override
        public void cancel() {
            ToastUtils.showToast(mContext, "授权取消");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            ToastUtils.showToast(mContext, "授权失败");
        }
    }

    private class BaseUiListener extends DefaultUiListener {

        @Override
        public void onComplete(Object response) {
            // First stage: the login response gives a token and openid. The second stage below
            // fetches the profile before the third-party login is sent.
            JSONObject obj = (JSONObject) response;
            try {
                // getString throws JSONException when a key is missing, and the catch at the end
                // only logs it, so the login silently stops.
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                String openId = obj.getString("openid");
                // The session is set only when all three values are non-empty; otherwise the
                // validity check below normally fails.
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                    mTencent.setAccessToken(accessToken, expires);
                    mTencent.setOpenId(openId);
                }
                if (mTencent != null && mTencent.isSessionValid()) {
                    DefaultUiListener infoListener = new DefaultUiListener() {
                        @Override
                        public void onComplete(Object response) {
                            JSONObject json = (JSONObject) response;
                            try {
                                // The profile is used only when the response contains "figureurl".
                                // Without it, and on an error or cancel of this request, nothing
                                // further happens.
                                if (json.has("figureurl")) {
                                    String name = json.getString("nickname");
                                    String headImgUrl = json.getString("figureurl_qq_2");
                                    String sex = json.getString("gender");
                                    userInfoBean = new XXYThirdLoginUserInfoBean();
                                    userInfoBean.setOpenId(openId);
                                    userInfoBean.setHeadImg(headImgUrl);
                                    userInfoBean.setNickName(name);
                                    userInfoBean.setSex(sex);
                                    //第三方登录qq登陆
                                    account = MyUtil.replaceStrSymbol("qq" + openId);
                                    isThirdLogin = true;
                                    LoadingDialog.showLoading(mContext, "正在登录...");
                                    mPresenter.thirdLogin(account, "QQ", "");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(UiError e) {

                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                    UserInfo userInfo = new UserInfo(mContext, mTencent.getQQToken());
                    userInfo.getUserInfo(infoListener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            // A failed or cancelled QQ authorization only shows a toast, and the screen stays open
            // for another attempt.
            ToastUtils.showToast(mContext, "授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(mContext, "授权取消");
        }

        @Override
        public void onWarning(int arg0) {

        }
    }
}
