/*
 * Lets the user choose how to verify identity to recover a password or account, or to delete an
 * account. AppConfig flags decide which of the phone, email and question options appear. The
 * chosen option opens the next screen with a bundle carrying isdeleteuser and, for phone or email,
 * secretType. The delete flag is read once in initData and reused on every click.
 */
package com.talvedor.sdk.ui.login.forget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordCheckSecretActivity;
import com.talvedor.sdk.ui.login.forget.password.XXYForgetPasswordQuestionActivity;
import com.talvedor.sdk.utils.MResource;

/**
 * Describe: 找回密码 / 注销账号的验证方式选择界面
 */
public class XXYForgetModeActivity extends BaseActivity {

    private ImageView xxy_forget_mode_back;
    private TextView xxy_forget_mode_title;
    private TextView xxy_forget_mode_phone;
    private TextView xxy_forget_mode_email;
    private TextView xxy_forget_mode_question;
    private boolean isdeleteuser;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_mode");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_forget_mode_back = findViewById(MResource.getViewId("xxy_forget_mode_back"));
        xxy_forget_mode_title = findViewById(MResource.getViewId("xxy_forget_mode_title"));
        xxy_forget_mode_phone = findViewById(MResource.getViewId("xxy_forget_mode_phone"));
        xxy_forget_mode_email = findViewById(MResource.getViewId("xxy_forget_mode_email"));
        xxy_forget_mode_question = findViewById(MResource.getViewId("xxy_forget_mode_question"));

        xxy_forget_mode_back.setOnClickListener(this);
        xxy_forget_mode_phone.setOnClickListener(this);
        xxy_forget_mode_email.setOnClickListener(this);
        xxy_forget_mode_question.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        isdeleteuser = getIntent().getBooleanExtra("isdeleteuser", false);
        // Deletion takes priority: when isdeleteuser is true, the deletion title shows whatever
        // forgetPassword says. forgetPassword defaults to true.
        boolean forgetPassword = getIntent().getBooleanExtra("forgetPassword", true);
        xxy_forget_mode_title.setText(isdeleteuser ? "注销账号" : forgetPassword ? "找回密码" : "找回账号");
        //根据开启密保的配置来显示验证方式
        boolean open = AppConfig.isIsOpenSecretManager();
        // Each option needs both the global switch and its own flag. With the global switch off,
        // all three options are hidden and only the back view remains.
        xxy_forget_mode_phone.setVisibility(open && AppConfig.isIsOpenSecretPhone() ? View.VISIBLE : View.GONE);
        xxy_forget_mode_email.setVisibility(open && AppConfig.isIsOpenSecretEmail() ? View.VISIBLE : View.GONE);
        xxy_forget_mode_question.setVisibility(open && AppConfig.isIsOpenSecretQuestion() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // The bundle is built before the branch, so it always carries isdeleteuser, even though
        // the back click never uses it.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isdeleteuser", isdeleteuser);
        if (viewId == MResource.getViewId("xxy_forget_mode_back")) {
            finish();
        } else if (viewId == MResource.getViewId("xxy_forget_mode_phone")) { //密保手机
            // Phone and email share one screen and differ only by secretType: 1 for phone, 2 for
            // email. The question option sends no secretType.
            bundle.putInt("secretType", 1);
            readyGo(XXYForgetPasswordCheckSecretActivity.class, bundle);
        } else if (viewId == MResource.getViewId("xxy_forget_mode_email")) { //密保邮箱
            bundle.putInt("secretType", 2);
            readyGo(XXYForgetPasswordCheckSecretActivity.class, bundle);
        } else if (viewId == MResource.getViewId("xxy_forget_mode_question")) { //密保问题
            readyGo(XXYForgetPasswordQuestionActivity.class, bundle);
        }
    }
}
