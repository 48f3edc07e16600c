/*
 * Runs the SDK registration screen, which offers two paths from a type picker:
 * account-and-password registration, and phone registration with an SMS code. All clicks go
 * through one onClick that switches which of three panels is visible (type picker, phone panel,
 * account panel), checks the input and calls the RegisterPresenter. The presenter answers through
 * the RegisterView callbacks. Both success callbacks copy the returned profile into AppConfig,
 * save account and password in preferences, and replace every panel with the success panel. The
 * fields account, password and code are shared by the click handler, the callbacks and
 * onActivityResult, so they are filled before each presenter call.
 */
package com.talvedor.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RegisterPresenter;
import com.talvedor.sdk.ui.XXYWebActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RegisterView;
import com.talvedor.sdk.widget.LoadingDialog;

public class XXYRegisterActivity extends BaseActivity<RegisterPresenter, XXYSdkModel>
        implements RegisterView, TextWatcher {

    private LinearLayout xxy_login_other_type;
    private RelativeLayout xxy_register_title_layout;
    private TextView xxy_register_phone, xxy_register_accout, xxy_register_title;
    private LinearLayout xxy_register_account_layout;
    private EditText xxy_register_account, xxy_register_password, xxy_register_password_again;
    private TextView xxy_register;
    /**
     * Success panel; its visibility is checked by the login button to decide whether to return a
     * result before finishing.
     */
    private LinearLayout xxy_register_sucess;
    private CheckBox xxy_register_agreement, xxy_register_agreement_phone;
    private TextView xxy_register_login;
    private ImageView xxy_register_title_back, xxy_register_close;


    private LinearLayout xxy_login_phone_layout;
    private EditText xxy_login_phone, xxy_editCode;
    private TextView xxy_countDown, xxy_goNext;

    /**
     * Created anew in every sendCodeSuccess and cancelled in onDestroy; null until a code has been
     * sent.
     */
    private MyCountDownTimer timer;
    /**
     * Values of the last submission; the success callbacks persist account and password, and
     * onActivityResult overwrites all three before retrying the phone login.
     */
    private String code, account, password;

    @Override
    protected int initLayoutId() {
        // Layout and view ids are looked up by resource name through MResource at runtime, not
        // through generated R constants.
        return MResource.getLayoutId("xxy_activity_register");
    }

    @Override
    protected void initView() {
        initWindow();
        //顶部标题
        xxy_register_title_layout = findViewById(MResource.getViewId("xxy_register_title_layout"));
        xxy_register_login = findViewById(MResource.getViewId("xxy_register_login"));
        xxy_register_sucess = findViewById(MResource.getViewId("xxy_register_sucess"));
        xxy_editCode = findViewById(MResource.getViewId("xxy_editCode"));
        xxy_goNext = findViewById(MResource.getViewId("xxy_goNext"));
        xxy_countDown = findViewById(MResource.getViewId("xxy_countDown"));
        xxy_login_phone = findViewById(MResource.getViewId("xxy_login_phone"));
        xxy_register_accout = findViewById(MResource.getViewId("xxy_register_accout"));
        xxy_register_title = findViewById(MResource.getViewId("xxy_register_title"));
        xxy_register_account_layout = findViewById(MResource.getViewId("xxy_register_account_layout"));
        xxy_login_phone_layout = findViewById(MResource.getViewId("xxy_login_phone_layout"));
        // Phone panel starts hidden and is shown only after the user picks phone registration.
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_login_other_type = findViewById(MResource.getViewId("xxy_login_other_type"));
        xxy_register_phone = findViewById(MResource.getViewId("xxy_register_phone"));
        xxy_register_close = findViewById(MResource.getViewId("xxy_register_close"));
        xxy_register_title_back = findViewById(MResource.getViewId("xxy_register_title_back"));
        xxy_register_account = findViewById(MResource.getViewId("xxy_register_account"));
        xxy_register_password = findViewById(MResource.getViewId("xxy_register_password"));
        xxy_register_password_again = findViewById(MResource.getViewId("xxy_register_password_again"));
        xxy_register = findViewById(MResource.getViewId("xxy_register"));
        xxy_register_agreement = findViewById(MResource.getViewId("xxy_register_agreement"));
        xxy_register_agreement_phone = findViewById(MResource.getViewId("xxy_register_agreement_phone"));

        xxy_register_login.setOnClickListener(this);
        xxy_goNext.setOnClickListener(this);
        xxy_countDown.setOnClickListener(this);
        xxy_register_phone.setOnClickListener(this);
        xxy_register_accout.setOnClickListener(this);
        xxy_register_close.setOnClickListener(this);
        xxy_register_title_back.setOnClickListener(this);
        xxy_register.setOnClickListener(this);
        // The activity itself is the watcher for all three account fields, so every edit re-runs
        // afterTextChanged to enable or disable the register button.
        xxy_register_account.addTextChangedListener(this);
        xxy_register_password.addTextChangedListener(this);
        xxy_register_password_again.addTextChangedListener(this);

        xxy_login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MyUtil.isMobile(editable.toString());
            }
        });

    }


    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意《用户协议》和《隐私政策》");
        // Both links are found by position in the same literal: indexOf gives 7 here, and the span
        // covers 7 up to the exclusive 13, exactly the six characters of 《用户协议》 including both
        // brackets.
        int p1 = "我已阅读并同意《用户协议》和《隐私政策》".indexOf("《");
        builder.setSpan(new ClickableSpan() {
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
                // Links are drawn in the SDK blue colour without an underline.
                ds.setColor(getResources().getColor(MResource.getColorId("xxy_color_328ee9")));
                ds.setUnderlineText(false);
            }
        }, p1, p1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf gives 14, so this span runs from 14 to 20, the end of the text, covering
        // 《隐私政策》.
        int p2 = "我已阅读并同意《用户协议》和《隐私政策》".lastIndexOf("《");
        builder.setSpan(new ClickableSpan() {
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
        }, p2, p2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the ClickableSpans receive taps inside the checkbox
        // text; the transparent highlight removes the coloured background shown on tap.
        xxy_register_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_register_agreement.setHighlightColor(Color.TRANSPARENT);
        xxy_register_agreement.setText(builder, TextView.BufferType.SPANNABLE);

        xxy_register_agreement_phone.setMovementMethod(LinkMovementMethod.getInstance());
        xxy_register_agreement_phone.setHighlightColor(Color.TRANSPARENT);
        // The same builder and spans are reused for the phone panel's agreement checkbox.
        xxy_register_agreement_phone.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View view) {
        // Lets BaseActivity handle the click first; the id comparisons below then select the
        // action.
        super.onClick(view);
        int id = view.getId();
        if (id == MResource.getViewId("xxy_register_close")) {//关闭注册界面
            finish();
        } else if (id == MResource.getViewId("xxy_register_title_back")) {
            //返回选择注册方式
            xxy_login_other_type.setVisibility(View.VISIBLE);
            // Back from either form returns to the type picker by hiding both form panels and
            // resetting the title.
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_register_account_layout.setVisibility(View.GONE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_type"));
        } else if (id == MResource.getViewId("xxy_register")) {
            //注册
            account = xxy_register_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            // Fields are checked in order (account, password, repeat), and the first empty one
            // stops with its own toast.
            password = xxy_register_password.getText().toString().trim();
            if (MyUtil.isEmpty(password)) {
                ToastUtils.showToast(mContext, "请输入密码");
                return;
            }
            String password2 = xxy_register_password_again.getText().toString().trim();
            if (MyUtil.isEmpty(password2)) {
                ToastUtils.showToast(mContext, "请再次输入密码");
                return;
            }

            // Both values are compared after trimming, so "abc " and "abc" count as equal.
            if (!password.equals(password2)) {
                ToastUtils.showToast(mContext, "两次密码不一致");
                return;
            }

            // The request is sent only when the title text reads 账号注册 and the agreement is
            // checked; if the title differs, the click does nothing further after validation.
            if ("账号注册".equals(xxy_register_title.getText().toString())) {
                if (!xxy_register_agreement.isChecked()) {
                    ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                    return;
                }

                // The loading dialog shown here is dismissed in registerSuccess or registerFail.
                LoadingDialog.showLoading(mContext, "正在注册...");
                mPresenter.register(account, password, "acc", null);
            }

        } else if (id == MResource.getViewId("xxy_register_phone")) {
            //手机号码注册
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_phone_layout.setVisibility(View.VISIBLE);
            // Re-enables the phone field. Since the field stays disabled from the first countdown
            // tick onward, choosing phone registration again requires a new code before Next
            // passes its check.
            xxy_login_phone.setEnabled(true);
            xxy_register_account_layout.setVisibility(View.GONE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_phone"));
        } else if (id == MResource.getViewId("xxy_register_accout")) {
            //账号注册
            xxy_login_other_type.setVisibility(View.GONE);
            xxy_login_phone_layout.setVisibility(View.GONE);
            xxy_register_account_layout.setVisibility(View.VISIBLE);
            xxy_register_title.setText(MResource.getStringId("xxy_register_accout"));
        } else if (id == MResource.getViewId("xxy_countDown")) {
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) {
                ToastUtils.showToast(mContext, "请输入手机号码");
                return;
            }
            if (!MyUtil.isMobile(phone)) {
                ToastUtils.showToast(mContext, "手机号码格式不正确");
                return;
            }
            // Only a successful send starts the countdown (see sendCodeSuccess), and that
            // countdown locks the phone field.
            mPresenter.sendCode(phone, 1);
        } else if (id == MResource.getViewId("xxy_goNext")) {
            //注册第二步
            code = xxy_editCode.getText().toString().trim();
            String phone = xxy_login_phone.getText().toString().trim();
            if (MyUtil.isEmpty(phone)) {
                ToastUtils.showToast(mContext, "请输入手机号");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // Only 4- or 6-character codes pass; for example "12345" is rejected here without a
            // request.
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }

            // An enabled phone field means no countdown has run since phone mode was chosen, which
            // is taken to mean no code was sent for this number.
            if (xxy_login_phone.isEnabled()) {
                ToastUtils.showToast(mContext, "请发送验证码");
                return;
            }


            if (!xxy_register_agreement_phone.isChecked()) {
                ToastUtils.showToast(mContext, "请确认同意用户协议与隐私政策");
                return;
            }

            // The phone path stores the phone number as account and a null password;
            // codeLoginSuccess later writes both to preferences.
            account = phone;
            password = null;
            LoadingDialog.showLoading(mContext, "正在注册...");
            // Registration by phone goes through codeLogin; its answer arrives in codeLoginSuccess
            // or codeLoginFail.
            mPresenter.codeLogin(phone, null, code);

        } else if (id == MResource.getViewId("xxy_register_login")) {
            //已有账号去登录；注册成功后由登录界面继续登录
            if (xxy_register_sucess.getVisibility() == View.VISIBLE) {
                PreferenceUtil.putBoolean(mContext, "istryclose", false);
                setResult(1003);
            }
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any of the three fields being empty after trimming disables the button; for example a
        // password of only spaces keeps it disabled.
        if (MyUtil.isEmpty(xxy_register_account.getText().toString().trim())
                || MyUtil.isEmpty(xxy_register_password.getText().toString().trim())
                || MyUtil.isEmpty(xxy_register_password_again.getText().toString().trim())) {
            xxy_register.setEnabled(false);
        } else {
            xxy_register.setEnabled(true);
        }
    }


    @Override
    public void registerSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        // Stores whichever account and password were set by the click that started this request.
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);//记住账号密码

        // Copies every profile field from the response into AppConfig so other SDK screens can
        // read the logged-in state.
        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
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
        //注册成功
        xxy_register_sucess.setVisibility(View.VISIBLE);

        // Hiding the title bar and all input panels leaves only the success panel, from which the
        // login button returns the result.
        xxy_login_other_type.setVisibility(View.GONE);
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_register_account_layout.setVisibility(View.GONE);
        xxy_register_title_layout.setVisibility(View.GONE);
    }

    @Override
    public void registerFail(String message) {
        LoadingDialog.dismissLoading();
        // Shows the server's message as given.
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void sendCodeSuccess(Object message) {
        //开启短信验证码计时器
        timer = new MyCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void sendCodeFail(String message) {
        // On failure no timer starts, so the phone field stays editable and the send button stays
        // active.
        ToastUtils.showToast(mContext, message);
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean xxyLoginBean) {
        LoadingDialog.dismissLoading();
        PreferenceUtil.putString(mContext, "account", account);
        PreferenceUtil.putString(mContext, "password", password);//记住账号密码

        AppConfig.setToken(xxyLoginBean.getToken());
        AppConfig.setUid(xxyLoginBean.getUid());
        // Unlike registerSuccess, this path also stores mUid and the bind flag below.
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

        // The bind flag is set only when phone, mail and security question are all unbound; any
        // single one bound clears it.
        if (!xxyLoginBean.isBindPhone() && !xxyLoginBean.isBindMail() && !xxyLoginBean.isBindQuestion()) {
            AppConfig.setIsNeedBindSecret(true);
        } else {
            AppConfig.setIsNeedBindSecret(false);
        }

        //注册成功
        xxy_register_sucess.setVisibility(View.VISIBLE);

        xxy_login_other_type.setVisibility(View.GONE);
        xxy_login_phone_layout.setVisibility(View.GONE);
        xxy_register_account_layout.setVisibility(View.GONE);
        xxy_register_title_layout.setVisibility(View.GONE);
    }

    @Override
    public void codeLoginFail(int errorCode, String message) {
        LoadingDialog.dismissLoading();
        // Code 303 opens the set-password screen with request code 1007; its reply is handled in
        // onActivityResult, which retries the login.
        if (errorCode == 303) {
            readyGoForResult(XXYLoginSettingPasswordActivity.class, 1007);
        } else {
            //登录失败回调
            XXYManagerListener.getInstance().getLoginListener().loginFail(message);
            ToastUtils.showToast(mContext, message);
        }
    }

    /**
     * 短信验证码计时器
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division; for example 45300 ms becomes
            // "45秒后可发送".
            String string = String.format("%s秒后可发送", millisUntilFinished / 1000 + "");
            xxy_countDown.setText(string);
            //设置不能点击
            xxy_countDown.setEnabled(false);
            // Each tick keeps the send button and the phone field disabled so the number cannot
            // change while a code is pending.
            xxy_login_phone.setEnabled(false);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }

        @Override
        public void onFinish() {
            // Only the send button is restored when the countdown ends; the phone field stays
            // disabled.
            xxy_countDown.setText("发送验证码");
            xxy_countDown.setEnabled(true);
            xxy_countDown.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only the set-password screen's reply (request 1007, result 1008) is handled, and
            // only if it returned data.
            if (requestCode == 1007 && resultCode == 1008) {
                password = data.getStringExtra("password");
                LoadingDialog.showLoading(mContext, "正在登录...");
                code = xxy_editCode.getText().toString().trim();
                account = xxy_login_phone.getText().toString().trim();
                // Retries the phone login with the password returned by that screen, re-reading
                // the phone and code from their fields.
                mPresenter.codeLogin(account, password, code);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating views of a destroyed activity; timer is
        // null if no code was ever sent.
        if (timer != null) timer.cancel();
    }
}
