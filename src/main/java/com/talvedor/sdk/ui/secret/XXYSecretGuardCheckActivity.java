/*
 * Verifies the account's security phone or email with a code. initData asks the presenter for a
 * code as soon as the screen opens; the success callback stores the phone and email the presenter
 * returns, shows where the code went and starts a 60-second countdown on the resend button. Finish
 * checks that the entered code has 4 or 6 characters and asks the presenter to verify it. On
 * success it either calls deleteUser, whose success opens XXYDeleteUserActivity, or returns phone,
 * email and code to the caller with result code 1006. onDestroy cancels the timer so its callbacks
 * stop updating the views.
 */
package com.talvedor.sdk.ui.secret;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretCodeBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SecretGuardCheckPresenter;
import com.talvedor.sdk.ui.mine.XXYDeleteUserActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SecretGuardCheckView;
import com.talvedor.sdk.widget.LoadingDialog;

/**
 * Describe: 手机或邮箱验证界面
 */
public class XXYSecretGuardCheckActivity extends BaseActivity<SecretGuardCheckPresenter, XXYSdkModel> implements SecretGuardCheckView {

    private ImageView xxy_secret_check_back;
    private TextView xxy_secret_check_account;
    private EditText xxy_secret_check_code;
    private TextView xxy_secret_check_send_code;
    private TextView xxy_secret_check_finish_auth;

    private String account;
    private String code;
    private String email;
    private String phone;
    private int secretType;
    /**
     * Read from the isdeleteuser extra; it decides what checkSecretPhoneOrEmailSuccess does after
     * the code is accepted.
     */
    private boolean isdeleteuser;
    /**
     * Replaced on each successful code request; null until the first one succeeds.
     */
    private MyCountDownTimer timer;


    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_check");
    }

    @Override
    protected void initView() {
        xxy_secret_check_back = findViewById(MResource.getViewId("xxy_secret_check_back"));
        xxy_secret_check_account = findViewById(MResource.getViewId("xxy_secret_check_account"));
        xxy_secret_check_code = findViewById(MResource.getViewId("xxy_secret_check_code"));
        xxy_secret_check_send_code = findViewById(MResource.getViewId("xxy_secret_check_send_code"));
        xxy_secret_check_finish_auth = findViewById(MResource.getViewId("xxy_secret_check_finish_auth"));

        xxy_secret_check_back.setOnClickListener(this);
        xxy_secret_check_send_code.setOnClickListener(this);
        xxy_secret_check_finish_auth.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser",false);
        account = getIntent().getStringExtra("account");
        secretType = getIntent().getIntExtra("secretType",0);

        xxy_secret_check_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field disables finish.
                if (MyUtil.isEmpty(s.toString().trim())) {
                    xxy_secret_check_finish_auth.setEnabled(false);
                } else {
                    // Only lengths 4 and 6 enable finish; other non-empty lengths leave the state
                    // as it was, and onClick checks the length again.
                    if (s.toString().trim().length() == 4 || s.toString().trim().length() == 6) {
                        xxy_secret_check_finish_auth.setEnabled(true);
                    }
                }
            }
        });

        // The loading dialog is shown only for this first request; both code callbacks dismiss it.
        LoadingDialog.showLoading(mContext);
        mPresenter.getSecretPhoneOrEmailCode(account,secretType);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == MResource.getViewId("xxy_secret_check_back")) {
            finish();
        } else if (viewId == MResource.getViewId("xxy_secret_check_send_code")) {
            // Resend shows no loading dialog; after a success the button stays disabled until the
            // timer's onFinish.
            mPresenter.getSecretPhoneOrEmailCode(account,secretType);
        } else if (viewId == MResource.getViewId("xxy_secret_check_finish_auth")) {
            // Kept in a field because checkSecretPhoneOrEmailSuccess puts it into the result
            // Intent.
            code = xxy_secret_check_code.getText().toString().trim();
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // For example, "12345" is rejected here before any request is made.
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }

            mPresenter.checkSecretPhoneOrEmail(account,secretType,code);
        }
    }

    @Override
    public void getSecretPhoneOrEmailCodeSuccess(XXYSecretCodeBean bean) {
        LoadingDialog.dismissLoading();
        // Stored for the result Intent and for the prompt text below.
        phone = bean.getPhone();
        email = bean.getEmail();
        // Resend stays disabled until the 60 s timer's onFinish. A timer still running (the
        // first request and a resend both answered) is cancelled before it is replaced.
        xxy_secret_check_send_code.setEnabled(false);
        xxy_secret_check_account.setVisibility(View.VISIBLE);
        if (secretType == 1) {
            xxy_secret_check_account.setText(String.format("验证码已发送至%s的密保手机", phone));
        } else if (secretType == 2) {
            xxy_secret_check_account.setText(String.format("验证码已发送至%s的密保邮箱", email));
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new MyCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void getSecretPhoneOrEmailCodeFail(String msg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext,msg);
        // Hides the prompt so it does not name an address when no code was sent.
        xxy_secret_check_account.setVisibility(View.GONE);
    }

    @Override
    public void checkSecretPhoneOrEmailSuccess(Object data) {
        if (isdeleteuser){
            // Deletion is chained after verification; its outcome arrives in deleteUserSuccess or
            // deleteUserFail.
            mPresenter.deleteUser();
        }else {
            ToastUtils.showToast(mContext, "认证成功");
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            intent.putExtra("email", email);
            intent.putExtra("code", code);
            // Result code 1006 is what XXYSecretGuardCheckModeActivity checks for under its
            // request 1005.
            setResult(1006, intent);
            finish();
        }
    }

    @Override
    public void checkSecretPhoneOrEmailFail(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    @Override
    public void deleteUserSuccess(Object data) {
        readyGo(XXYDeleteUserActivity.class);
    }

    @Override
    public void deleteUserFail(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    /**
     * An inner class so its callbacks can reach the resend button of the enclosing activity.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            xxy_secret_check_send_code.setText("获取验证码");
            xxy_secret_check_send_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, e.g. 59 400 ms left shows "(59)".
            long time = millisUntilFinished / 1000;
            String formatStr = String.format("获取验证码(%s)", String.valueOf(time));
            xxy_secret_check_send_code.setText(formatStr);
            // Keeps the button disabled for the whole countdown.
            xxy_secret_check_send_code.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code request ever succeeded.
        if (timer != null) {
            timer.cancel();
        }
    }
}
