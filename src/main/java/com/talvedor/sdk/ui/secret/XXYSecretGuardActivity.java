/*
 * Lets the user bind or unbind a security phone (secretType 1) or email (secretType 2) for the
 * account saved in preferences. initData reads the isBind and secretType extras and sets the
 * title, prompt, hint and button text to match, while afterTextChanged keeps the send button
 * enabled only while the input passes the phone or email check. Pressing send validates the input
 * again. Binding goes straight to XXYCodeActivity, while unbinding first asks GuardPhonePresenter
 * to check the address, and that success callback opens the same screen. The code returned under
 * request 1000 is then sent with the typed address to bindSecretGuard or unBindSecretGuard, and a
 * success callback closes the screen.
 */
package com.talvedor.sdk.ui.secret;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.GuardPhonePresenter;
import com.talvedor.sdk.ui.XXYCodeActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.GuardPhoneView;

/**
 * Describe: 密保手机或邮箱绑定与解绑界面
 */
public class XXYSecretGuardActivity extends BaseActivity<GuardPhonePresenter, XXYSdkModel> implements TextWatcher, GuardPhoneView {

    private ImageView xxy_back;
    private TextView xxy_areaCode;
    private View xxy_areaCodeLine;
    private TextView xxy_contentTitle;
    private TextView xxy_tvPhone;
    private EditText xxy_etPhone;
    /**
     * True means unbind mode; it decides both the labels set in initData and which presenter call
     * onActivityResult makes.
     */
    private boolean isBind;
    /**
     * Set when send is pressed and read again in checkAccountBindSecretSuccess and
     * onActivityResult, so it must still hold the typed address when the code comes back.
     */
    private String account;
    /**
     * 1 is phone and 2 is email; with any other value, including the default 0, initData changes
     * no labels and onClick and afterTextChanged skip the format checks.
     */
    private int secretType;
    private Button xxy_sendCode;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard");
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_areaCode = findViewById(MResource.getViewId("xxy_areaCode"));
        xxy_areaCodeLine = findViewById(MResource.getViewId("xxy_areaCodeLine"));
        xxy_contentTitle = findViewById(MResource.getViewId("xxy_contentTitle"));
        xxy_tvPhone = findViewById(MResource.getViewId("xxy_tvPhone"));
        xxy_etPhone = findViewById(MResource.getViewId("xxy_etPhone"));
        xxy_sendCode = findViewById(MResource.getViewId("xxy_sendCode"));

        // Both clicks go to this activity's onClick, which tells them apart by view id.
        xxy_sendCode.setOnClickListener(this);
        xxy_back.setOnClickListener(this);
        xxy_etPhone.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        isBind = getIntent().getBooleanExtra("isBind", false);
        secretType = getIntent().getIntExtra("secretType", 0);
        // Used only in the prompt text; the requests use the address typed into xxy_etPhone
        // instead.
        String localaccount = PreferenceUtil.getString(mContext, "account");

        if (isBind) {
            xxy_contentTitle.setText("解除密保");
            xxy_tvPhone.setText(String.format("即将为账号%s解除密保",localaccount));
            // The area code and its divider are shown only for phone numbers and hidden for email.
            if (secretType == 1) {
                xxy_areaCode.setVisibility(View.VISIBLE);
                xxy_areaCodeLine.setVisibility(View.VISIBLE);
                xxy_etPhone.setHint("请输入需要解绑的手机号码");
                xxy_sendCode.setText("获取短信验证码");
            }else if (secretType == 2){
                xxy_areaCode.setVisibility(View.GONE);
                xxy_areaCodeLine.setVisibility(View.GONE);
                xxy_etPhone.setHint("请输入需要解绑的邮箱号码");
                xxy_sendCode.setText("获取邮箱验证码");
            }
        } else {
            xxy_contentTitle.setText("绑定密保");
            xxy_tvPhone.setText(String.format("即将为账号%s绑定密保",localaccount));
            if (secretType == 1) {
                xxy_areaCode.setVisibility(View.VISIBLE);
                xxy_areaCodeLine.setVisibility(View.VISIBLE);
                xxy_etPhone.setHint("请输入需要绑定的手机号码");
                xxy_sendCode.setText("获取短信验证码");
            }else if (secretType == 2){
                xxy_areaCode.setVisibility(View.GONE);
                xxy_areaCodeLine.setVisibility(View.GONE);
                xxy_etPhone.setHint("请输入需要绑定的邮箱号码");
                xxy_sendCode.setText("获取邮箱验证码");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == MResource.getViewId("xxy_back")) {
            finish();
        } else if (viewId == MResource.getViewId("xxy_sendCode")) {
            // Trimmed, so spaces around the entry do not fail the phone or email check.
            account = xxy_etPhone.getText().toString().trim();
            if (secretType == 1){
                if (!MyUtil.isMobile(account)) {
                    ToastUtils.showToast(mContext, "手机号码格式错误");
                    return;
                }
            }else if (secretType == 2){
                if (!MyUtil.isEmail(account)){
                    ToastUtils.showToast(mContext, "邮箱格式错误");
                    return;
                }
            }
            if (isBind){ //进行检查接口,验证这个账号有没有绑定
                // The answer arrives in checkAccountBindSecretSuccess or
                // checkAccountBindSecretFail; only success moves on to the code screen.
                mPresenter.checkAccountBindSecret(account,secretType);
            }else { //跳转到验证码界面
                Bundle bundle = new Bundle();
                bundle.putString("account",account);
                bundle.putInt("contactType",secretType);
                // Request code 1000 is the one onActivityResult waits for.
                readyGoForResult(XXYCodeActivity.class,1000,bundle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that comes back without an Intent is ignored, so no bind or unbind call is
        // made.
        if (data != null)
            if (requestCode == 1000 && resultCode == 1001 ){
                String code = data.getStringExtra("code");
                if (secretType == 1){
                    if (!isBind) {
                        // For phone the address goes in the second argument and the email slot is
                        // null; the email branch below swaps the two.
                        mPresenter.bindSecretGuard(secretType,account,null,code,null,null);
                    }else {
                        mPresenter.unBindSecretGuard(secretType,account,null,code,null,null);
                    }
                }else if (secretType == 2){
                    if (!isBind) {
                        mPresenter.bindSecretGuard(secretType,null,account,code,null,null);
                    }else {
                        mPresenter.unBindSecretGuard(secretType,null,account,code,null,null);
                    }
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
        // Mirrors the onClick checks so the button state matches what a click would accept, e.g. a
        // partly typed number keeps it disabled.
        if (secretType == 1) {
            if (MyUtil.isMobile(s.toString())) {
                xxy_sendCode.setEnabled(true);
            } else {
                xxy_sendCode.setEnabled(false);
            }
        }else if (secretType == 2){
            if (MyUtil.isEmail(s.toString())) {
                xxy_sendCode.setEnabled(true);
            } else {
                xxy_sendCode.setEnabled(false);
            }
        }
    }

    @Override
    public void bindSecretGuardSuccess(Object data) {
        ToastUtils.showToast(mContext,"密保绑定成功");
        // Only success closes the screen; the fail callbacks just show the message so the user can
        // retry.
        finish();
    }

    @Override
    public void bindSecretGuardFail(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    @Override
    public void unBindSecretGuardSuccess(Object data) {
        ToastUtils.showToast(mContext,"密保解绑成功");
        finish();
    }

    @Override
    public void unBindSecretGuardFail(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    @Override
    public void checkAccountBindSecretSuccess(Object data) {
        Bundle bundle = new Bundle();
        bundle.putString("account",account);
        bundle.putInt("contactType",secretType);
        readyGoForResult(XXYCodeActivity.class,1000,bundle);
    }

    @Override
    public void checkAccountBindSecretFail(String msg) {
        ToastUtils.showToast(mContext,msg);
    }
}
