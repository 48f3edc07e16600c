/*
 * Runs the security-settings screen, which shows whether a phone, an email and a question are
 * bound and lets the user set or clear each one. AppConfig flags decide which of the three rows
 * are visible. onStart reloads the status every time the screen comes to the front, and
 * getSecretGuardManagerSuccess rewrites the labels and stores the result. A setting click opens
 * the bind or unbind screen, passing isBind and secretType: 1 and 2 go to XXYSecretGuardActivity,
 * and 3 goes to XXYSecretGuardQuestionActivity. When isLogin is true and
 * AppConfig.getRegSettingSecret() is 1, the back arrow is hidden and the back key is swallowed
 * until some item is bound.
 */
package com.talvedor.sdk.ui.secret;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSecretManagerBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.GuardManagerPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.GuardManagerView;

/**
 * 密保管理
 */

public class XXYSecretGuardManagerActivity extends BaseActivity<GuardManagerPresenter, XXYSdkModel> implements GuardManagerView {

    private ImageView xxy_back;
    private Button phoneSetting;
    private Button emailSetting;
    private Button questionSetting;
    private TextView phoneIsSetting;
    private TextView emailIsSetting;
    private TextView questionIsSetting;
    private RelativeLayout phoneIsSettingLayout;
    private RelativeLayout emailIsSettingLayout;
    private RelativeLayout questionIsSettingLayout;

    /**
     * Null until the first successful load. onClick uses it to block the setting buttons until
     * then.
     */
    private XXYSecretManagerBean secretManagerBean;

    /**
     * Read from the "isLogin" extra and false when missing. It selects the login-flow rules for
     * the back arrow, the back key and result 1010.
     */
    private boolean isLogin;
    /**
     * Starts true and is cleared only in the login flow once any item is bound. While it is true,
     * onKeyDown may swallow the back key.
     */
    private boolean isKeyBack = true;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_secret_guard_manager");
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        isLogin = getIntent().getBooleanExtra("isLogin", false);

        // These layouts come from initView, so initView must have run before initData.
        phoneIsSettingLayout.setVisibility(AppConfig.isIsOpenSecretPhone() ? View.VISIBLE : View.GONE);
        emailIsSettingLayout.setVisibility(AppConfig.isIsOpenSecretEmail() ? View.VISIBLE : View.GONE);
        questionIsSettingLayout.setVisibility(AppConfig.isIsOpenSecretQuestion() ? View.VISIBLE : View.GONE);

        if (isLogin) {
            //密保是否强制绑定
            if (AppConfig.getRegSettingSecret() == 1) {
                // Outside the login flow this branch is skipped, and the arrow keeps the
                // visibility the layout gives it.
                xxy_back.setVisibility(View.GONE);
            } else {
                xxy_back.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside the login flow, opening the screen is reported as a user behaviour named by
            // the xxy_secret_manager string.
            XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_secret_manager")));
        }
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        phoneSetting = findViewById(MResource.getViewId("phoneSetting"));
        emailSetting = findViewById(MResource.getViewId("emailSetting"));
        questionSetting = findViewById(MResource.getViewId("questionSetting"));
        phoneIsSetting = findViewById(MResource.getViewId("phoneIsSetting"));
        emailIsSetting = findViewById(MResource.getViewId("emailIsSetting"));
        questionIsSetting = findViewById(MResource.getViewId("questionIsSetting"));


        phoneIsSettingLayout = findViewById(MResource.getViewId("phoneIsSettingLayout"));
        emailIsSettingLayout = findViewById(MResource.getViewId("emailIsSettingLayout"));
        questionIsSettingLayout = findViewById(MResource.getViewId("questionIsSettingLayout"));

        xxy_back.setOnClickListener(this);
        phoneSetting.setOnClickListener(this);
        emailSetting.setOnClickListener(this);
        questionSetting.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than initData refreshes the labels after a bind or unbind
        // screen finishes and this screen is shown again.
        mPresenter.getSecretGuardManager();
    }

    @Override
    public void getSecretGuardManagerSuccess(XXYSecretManagerBean data) {
        // Kept so onClick can pass the current bind flag of each item to the next screen.
        secretManagerBean = data;
        //绑定了手机号
        if (data.isBindPhone()) {
            phoneIsSetting.setText("已设置");
            // When an item is bound, its button reads "清除" and opens the same target screen with
            // isBind true, which that screen treats as an unbind.
            phoneSetting.setText("清除");
        } else {
            phoneIsSetting.setText("未设置");
            phoneSetting.setText("设置");
        }

        //绑定了邮箱
        if (data.isBindEmail()) {
            emailIsSetting.setText("已设置");
            emailSetting.setText("清除");
        } else {
            emailIsSetting.setText("未设置");
            emailSetting.setText("设置");
        }

        //绑定了密保问题
        if (data.isBindQuestion()) {
            questionIsSetting.setText("已设置");
            questionSetting.setText("清除");
        } else {
            questionIsSetting.setText("未设置");
            questionSetting.setText("设置");
        }

        /**
         * 如果绑定了任意一项、密保界面后续进入过程应为普通管理界面
         */
        if (isLogin) {
            // In the login flow, binding any single item is enough to show the arrow. Clearing
            // isKeyBack also stops onKeyDown from swallowing the back key, even when
            // getRegSettingSecret() is 1.
            if (data.isBindPhone() || data.isBindEmail() || data.isBindQuestion()) {
                xxy_back.setVisibility(View.VISIBLE);
                isKeyBack = false;
            }
        }

    }

    @Override
    public void getSecretGuardManagerFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        if (id == MResource.getViewId("xxy_back")) {
            if (isLogin) {
                // Result 1010 is set only in the login flow; otherwise the screen just closes.
                setResult(1010);
            }
            finish();
        } else if (secretManagerBean == null) {
            // 密保状态还没加载到（或加载失败），设置按钮先不跳转
            return;
        } else if (id == MResource.getViewId("phoneSetting")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBind", secretManagerBean.isBindPhone());
            // The type codes are 1 for phone, 2 for email and 3 for question, matching the bind
            // flag put next to each one.
            bundle.putInt("secretType", 1);
            readyGo(XXYSecretGuardActivity.class, bundle);
        } else if (id == MResource.getViewId("emailSetting")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBind", secretManagerBean.isBindEmail());
            bundle.putInt("secretType", 2);
            readyGo(XXYSecretGuardActivity.class, bundle);
        } else if (id == MResource.getViewId("questionSetting")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBind", secretManagerBean.isBindQuestion());
            bundle.putInt("secretType", 3);
            readyGo(XXYSecretGuardQuestionActivity.class, bundle);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isKeyBack) {
                // Examples: in the login flow with value 1 and nothing bound, the key is swallowed
                // and nothing happens. Outside the login flow, it acts as the back arrow and
                // finishes. After an item is bound in the login flow, it goes through the arrow
                // and returns 1010.
                if (isLogin && AppConfig.getRegSettingSecret() == 1) return true;
                xxy_back.callOnClick();
            } else {
                xxy_back.callOnClick();
            }
            // Every back-key path returns true, so the default back handling never runs here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
