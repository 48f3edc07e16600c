/*
 * Verification-code screen that sends a code to the account passed in and returns what the user
 * types. initData reads the extras and makes the first send through RegisterPresenter.
 * sendCodeSuccess updates the hint and starts a 60-second countdown that locks the send button.
 * Only the sendCode callbacks do work here; the register and code-login callbacks are empty.
 */
package com.talvedor.sdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RegisterPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RegisterView;

/**
 * 验证码界面：extras account（手机号或邮箱）、contactType（1 手机 / 2 邮箱）。
 * 打开即向 account 发送验证码，用户输入后以 result 1001 返回 "code"（和 "account"）
 */
public class XXYCodeActivity extends BaseActivity<RegisterPresenter, XXYSdkModel> implements RegisterView {

    private ImageView xxy_code_back;
    private TextView xxy_code_tip;
    private EditText xxy_code_edit;
    private TextView xxy_code_send;
    private TextView xxy_code_finish;

    private String account;
    private int contactType;
    /**
     * At most one countdown is kept: each successful send cancels the previous timer before
     * starting a new one.
     */
    private MyCountDownTimer timer;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_code");
    }

    @Override
    protected void initView() {
        xxy_code_back = findViewById(MResource.getViewId("xxy_code_back"));
        xxy_code_tip = findViewById(MResource.getViewId("xxy_code_tip"));
        xxy_code_edit = findViewById(MResource.getViewId("xxy_code_edit"));
        xxy_code_send = findViewById(MResource.getViewId("xxy_code_send"));
        xxy_code_finish = findViewById(MResource.getViewId("xxy_code_finish"));
        xxy_code_back.setOnClickListener(this);
        xxy_code_send.setOnClickListener(this);
        xxy_code_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        account = getIntent().getStringExtra("account");
        // contactType falls back to 1, the phone wording, when the extra is missing. account has
        // no default, so a missing extra would show as the text null in the hint.
        contactType = getIntent().getIntExtra("contactType", 1);
        // A code is requested as soon as the screen opens. Without this call, the user would have
        // to tap send first.
        mPresenter.sendCode(account, contactType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == MResource.getViewId("xxy_code_back")) {
            finish();
        } else if (i == MResource.getViewId("xxy_code_send")) {
            // onTick disables this view while a countdown runs, so a resend is only possible once
            // onFinish re-enables it.
            mPresenter.sendCode(account, contactType);
        } else if (i == MResource.getViewId("xxy_code_finish")) {
            String code = xxy_code_edit.getText().toString().trim();
            if (MyUtil.isEmpty(code)) {
                ToastUtils.showToast(mContext, "请输入验证码");
                return;
            }
            // Only 4 or 6 characters pass. For example, 12345 (5 characters) is rejected and
            // 123456 passes. Digits are not checked, so abcd also passes.
            if (code.length() != 6 && code.length() != 4) {
                ToastUtils.showToast(mContext, "验证码不正确");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("code", code);
            intent.putExtra("account", account);
            // Callers must match result code 1001. Leaving through the back view finishes without
            // setResult, which Android reports as cancelled.
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    public void sendCodeSuccess(Object result) {
        // contactType 2 picks the email wording. Any other value, including the default 1, uses
        // the phone wording.
        xxy_code_tip.setText(String.format(contactType == 2 ? "验证码已发送至邮箱%s" : "验证码已发送至手机%s", account));
        if (timer != null) {
            timer.cancel();
        }
        // 60000 ms in total with a tick every 1000 ms gives about sixty ticks before onFinish.
        timer = new MyCountDownTimer(60000, 1000);
        timer.start();
    }

    @Override
    public void sendCodeFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void registerSuccess(XXYLoginBean result) {

    }

    @Override
    public void registerFail(String msg) {

    }

    @Override
    public void codeLoginSuccess(XXYLoginBean result) {

    }

    @Override
    public void codeLoginFail(int code, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks that would otherwise update views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59980 ms left displays as 59.
            xxy_code_send.setText(String.format("%s秒后可发送", String.valueOf(millisUntilFinished / 1000)));
            xxy_code_send.setEnabled(false);
            xxy_code_send.setBackgroundResource(MResource.getDrawableId("xxy_light_grey_bg"));
        }

        @Override
        public void onFinish() {
            xxy_code_send.setText("发送验证码");
            xxy_code_send.setEnabled(true);
            xxy_code_send.setBackgroundResource(MResource.getDrawableId("xxy_dark_grey_bg"));
        }
    }
}
