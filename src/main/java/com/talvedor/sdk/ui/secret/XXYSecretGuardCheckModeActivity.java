/*
 * Lets the user choose how to prove their identity: security phone, email or security question.
 * initData shows each option only when AppConfig enables the security feature and that option.
 * Choosing one records secretType 1, 2 or 3 and asks the presenter whether the saved account has
 * that method bound. On success the question option opens XXYSecretGuardCheckQuestionActivity and
 * the others open XXYSecretGuardCheckActivity with isdeleteuser false, both under request 1005. A
 * returned result 1006 is handed back as 1006 and the screen closes.
 */
package com.talvedor.sdk.ui.secret;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SecretGuardCheckModePresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SecretGuardCheckModeView;

/**
 * Describe: 身份验证方式选择页面
 */
public class XXYSecretGuardCheckModeActivity extends BaseActivity<SecretGuardCheckModePresenter, XXYSdkModel> implements SecretGuardCheckModeView {

    private ImageView xxy_secret_check_back;
    private TextView xxy_secret_check_phone;
    private TextView xxy_secret_check_email;
    private TextView xxy_secret_check_question;
    private TextView xxy_secret_check_exit;

    private String account;
    /**
     * Set on each option click and read in checkIsBindSecretSuccess after the check returns, so it
     * reflects the last option pressed.
     */
    private int secretType;


    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_check_mode");
    }

    @Override
    protected void initView() {
        xxy_secret_check_back = findViewById(MResource.getViewId("xxy_secret_check_back"));
        xxy_secret_check_phone = findViewById(MResource.getViewId("xxy_secret_check_phone"));
        xxy_secret_check_email = findViewById(MResource.getViewId("xxy_secret_check_email"));
        xxy_secret_check_question = findViewById(MResource.getViewId("xxy_secret_check_question"));
        xxy_secret_check_exit = findViewById(MResource.getViewId("xxy_secret_check_exit"));

        xxy_secret_check_back.setOnClickListener(this);
        xxy_secret_check_phone.setOnClickListener(this);
        xxy_secret_check_email.setOnClickListener(this);
        xxy_secret_check_question.setOnClickListener(this);
        xxy_secret_check_exit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        // The saved account is sent with every bind check and passed on to the next screen.
        account = PreferenceUtil.getString(mContext, "account");

        // The master switch hides all three options, whatever the per-option settings are.
        if (AppConfig.isIsOpenSecretManager()) {
            //说明开启了密保,根据开启密保的配置来显示控件
            xxy_secret_check_phone.setVisibility(AppConfig.isIsOpenSecretPhone() ? View.VISIBLE : View.GONE);
            xxy_secret_check_email.setVisibility(AppConfig.isIsOpenSecretEmail() ? View.VISIBLE : View.GONE);
            xxy_secret_check_question.setVisibility(AppConfig.isIsOpenSecretQuestion() ? View.VISIBLE : View.GONE);
        } else {
            //密保未开启
            xxy_secret_check_phone.setVisibility(View.GONE);
            xxy_secret_check_email.setVisibility(View.GONE);
            xxy_secret_check_question.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == MResource.getViewId("xxy_secret_check_back")) {
            finish();
        } else if (viewId == MResource.getViewId("xxy_secret_check_phone")) { //手机验证
            secretType = 1;
            mPresenter.checkIsBindSecret(account,secretType);
        } else if (viewId == MResource.getViewId("xxy_secret_check_email")) { //邮箱验证
            secretType = 2;
            mPresenter.checkIsBindSecret(account,secretType);
        } else if (viewId == MResource.getViewId("xxy_secret_check_question")) { //密保问题
            secretType = 3;
            mPresenter.checkIsBindSecret(account,secretType);
        } else if (viewId == MResource.getViewId("xxy_secret_check_exit")) { //退出身份验证
            // Exit closes the screen the same way back does, with no result set.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is handed back, without an Intent.
        if (requestCode == 1005 && resultCode == 1006) {
            setResult(1006);
            finish();
        }
    }

    @Override
    public void checkIsBindSecretSuccess(Object data) {
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        // The question screen gets only the account; secretType and isdeleteuser go just to the
        // code check screen.
        if (secretType == 3) { //验证密保问题
            readyGoForResult(XXYSecretGuardCheckQuestionActivity.class, 1005, bundle);
        } else {
            bundle.putInt("secretType", secretType);
            bundle.putBoolean("isdeleteuser", false);
            readyGoForResult(XXYSecretGuardCheckActivity.class, 1005, bundle);
        }
    }

    @Override
    public void checkIsBindSecretFail(String msg) {
        // On failure the screen stays open so another option can be chosen.
        ToastUtils.showToast(mContext,msg);
    }
}
