/*
 * Verifies an account with a code sent to its bound phone (secretType 1) or email (secretType 2),
 * then either continues to password reset or deletes the user. Sending a code takes two chained
 * presenter calls: checkIsBindSecret runs first, and only its success callback requests the code,
 * whose success stores the returned phone or email and starts a 60-second countdown on the send
 * button. Submitting checks the account and code length locally, then calls
 * checkSecretPhoneOrEmail. On success, the isdeleteuser flag from the Intent chooses between the
 * presenter's deleteUser and opening XXYForgetPasswordActivity. The account and code fields are
 * written by clicks and read later by the callbacks.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordCheckSecretPresenter;
import com.talvedor.sdk.ui.login.forget.XXYForgetModeActivity;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordCheckSecretView;
import com.talvedor.sdk.widget.LoadingDialog;

public class XXYForgetPasswordCheckSecretActivity extends BaseActivity<ForgetPasswordCheckSecretPresenter, XXYSdkModel> implements ForgetPasswordCheckSecretView, TextWatcher {
    private EditText xxy_forget_password_email_account;
    private EditText xxy_secret_check_code;
    private ImageView xxy_forget_password_email_back;
    private ImageView xxy_forget_password_email_close;
    private TextView xxy_forget_password_title;

    private TextView xxy_secret_check_finish_auth;
    private TextView xxy_secret_check_send_code;
    /**
     * A new timer is created each time a code request succeeds; onDestroy cancels the current one
     * so ticks stop updating views.
     */
    private MyCountDownTimer timer;
    /**
     * From the Intent, defaulting to 0; with 0 no title is set, and the code-success callback
     * takes its email branch.
     */
    private int secretType;
    /**
     * Only one of phone and email is filled per code request, chosen by secretType in
     * getSecretPhoneOrEmailCodeSuccess.
     */
    private String phone;
    private String email;
    private boolean isdeleteuser;
    private String account;
    private String code;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_password_check_secret");
    }

    @Override
    protected void initView() {

        initWindow();
        xxy_secret_check_finish_auth = findViewById(MResource.getViewId("xxy_secret_check_finish_auth"));
        xxy_secret_check_code = findViewById(MResource.getViewId("xxy_secret_check_code"));

        xxy_forget_password_email_back = findViewById(MResource.getViewId("xxy_forget_password_email_back"));
        xxy_forget_password_email_close = findViewById(MResource.getViewId("xxy_forget_password_email_close"));
        xxy_forget_password_email_account = findViewById(MResource.getViewId("xxy_forget_password_email_account"));
        xxy_forget_password_title = findViewById(MResource.getViewId("xxy_forget_password_title"));
        xxy_secret_check_send_code = findViewById(MResource.getViewId("xxy_secret_check_send_code"));

        xxy_forget_password_email_account.addTextChangedListener(this);

        xxy_forget_password_email_back.setOnClickListener(this);
        xxy_forget_password_email_close.setOnClickListener(this);
        xxy_secret_check_send_code.setOnClickListener(this);
        xxy_secret_check_finish_auth.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a non-null result with request code 1005 and result code 1006. The local
        // code, phone and email shadow the fields, so only the outgoing bundle uses the returned
        // values.
        if (data != null && requestCode == 1005 && resultCode == 1006) {
            String code = data.getStringExtra("code");
            String phone = data.getStringExtra("phone");
            String email = data.getStringExtra("email");
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("phone", phone);
            bundle.putString("email", email);
            bundle.putString("code", code);
            bundle.putInt("secretType", secretType);
            readyGo(XXYForgetPasswordActivity.class, bundle);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_forget_password_email_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_forget_password_email_close")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_forget_password_account")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("forgetPassword", false);
            bundle.putBoolean("isdeleteuser", false);
            readyGo(XXYForgetModeActivity.class, bundle);
        } else if (v.getId() == MResource.getViewId("xxy_secret_check_send_code")) {
            // Saved in the field because checkIsBindSecretSuccess reuses it to request the code
            // for the same account.
            account = xxy_forget_password_email_account.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            // No code is requested yet; the request follows only when the bind check reports
            // success.
            mPresenter.checkIsBindSecret(account, secretType);
        } else if (v.getId() == MResource.getViewId("xxy_secret_check_finish_auth")) {
            // The account is read again, so it can differ from the one a code was sent to if the
            // user edited the field in between.
            account = xxy_forget_password_email_account.getText().toString().trim();
            code = xxy_secret_check_code.getText().toString().trim();
            if (MyUtil.isEmpty(account)) {
                ToastUtils.showToast(mContext, "请输入账号");
                return;
            }
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // Only the length is checked: "1234" and "123456" pass, "12345" is rejected, and
            // non-digits are not filtered.
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            mPresenter.checkSecretPhoneOrEmail(account, secretType, code);
        }
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        secretType = getIntent().getIntExtra("secretType", 0);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        // In delete-user mode the account is prefilled with AppConfig's nickname and made
        // unfocusable, so the user cannot edit it.
        if (isdeleteuser) {
            xxy_forget_password_email_account.setText(AppConfig.getNickName());
            xxy_forget_password_email_account.setFocusable(false);
        }
        // The title text is chosen by channel and mode; any secretType other than 1 or 2 leaves
        // the layout's default title.
        if (secretType == 1) {
            if (isdeleteuser) {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_phone_delete_user")));
            } else {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_phone_rest_password")));
            }
        } else if (secretType == 2) {
            if (isdeleteuser) {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_email_delete_user")));
            } else {
                xxy_forget_password_title.setText(getString(MResource.getStringId("xxy_used_email_reset_password")));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        MyUtil.isEmpty(xxy_forget_password_email_account.getText().toString().trim());
    }

    @Override
    public void checkIsBindSecretSuccess(Object object) {
        // Second step of the send chain, using the account saved by the last send-code click.
        mPresenter.getSecretPhoneOrEmailCode(account, secretType);
    }

    @Override
    public void checkIsBindSecretFail(String errorStr) {
        ToastUtils.showToast(mContext, errorStr);
    }

    @Override
    public void checkSecretPhoneOrEmailSuccess(Object object) {
        // The same verification success either deletes the user or continues to reset, depending
        // on how this screen was launched.
        if (isdeleteuser) {
            mPresenter.deleteUser();
        } else {
            ToastUtils.showToast(mContext, "验证成功");
            Bundle bundle = new Bundle();
            bundle.putString("account", account);
            bundle.putString("phone", phone);
            // Whichever of phone and email was not set by a code request stays null, as both do if
            // no code was requested in this activity instance.
            bundle.putString("email", email);
            bundle.putString("code", code);
            bundle.putInt("secretType", secretType);
            readyGo(XXYForgetPasswordActivity.class, bundle);
        }
    }

    @Override
    public void checkSecretPhoneOrEmailFail(String errorStr) {
        ToastUtils.showToast(mContext, errorStr);
    }

    @Override
    public void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean xxySecretCodeBean) {
        // The loading dialog is dismissed on both success and failure of the code request.
        LoadingDialog.dismissLoading();
        // Any type other than 1 reads the email, including the default 0.
        if (secretType == 1) {
            phone = xxySecretCodeBean.getPhone();
        } else {
            email = xxySecretCodeBean.getEmail();
        }
        // 60000 ms total with 1000 ms ticks gives a countdown from about 59 down to 0 on the send
        // button.
        timer = new MyCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void getSecretPhoneOrEmailCodeFail(String errorStr) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, errorStr);
    }

    @Override
    public void deleteUserSuccess(Object object) {

        readyGo(XXYDeleteUserActivity.class);
    }

    @Override
    public void deleteUserFail(String errorStr) {
        ToastUtils.showToast(mContext, errorStr);
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, enabled state and dark background that onTick changed, so a new
            // code can be requested.
            xxy_secret_check_send_code.setText("发送验证码");
            xxy_secret_check_send_code.setEnabled(true);
            xxy_secret_check_send_code.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 59500 ms shows "59".
            String value = String.valueOf(millisUntilFinished / 1000);
            String format = String.format("%s秒后可发送", value);
            xxy_secret_check_send_code.setText(format);
            xxy_secret_check_send_code.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
            // Disabled on every tick, so the button cannot be clicked to resend until onFinish
            // runs.
            xxy_secret_check_send_code.setEnabled(false);
        }
    }
}
