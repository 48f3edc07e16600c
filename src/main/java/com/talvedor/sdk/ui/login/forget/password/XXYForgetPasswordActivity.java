/*
 * Takes a new password typed twice and submits it together with the verification data that the
 * previous screen passed in, then swaps the form for a success panel. initData reads account,
 * phone, email, code, questionId, answer and secretType from the launching Intent. The finish
 * button checks that both fields are filled and equal, then passes all of those values to the
 * presenter's setPassword. The presenter answers through setPasswordSuccess or setPasswordFail. On
 * success the success layout appears, and its login button stores the account and password in
 * preferences and opens XXYLoginActivity.
 */
package com.talvedor.sdk.ui.login.forget.password;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.ForgetPasswordPresenter;
import com.talvedor.sdk.ui.login.XXYLoginActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.ForgetPasswordView;

public class XXYForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter, XXYSdkModel> implements ForgetPasswordView, TextWatcher {
    private EditText xxy_forget_password_success_setting_password;
    private EditText xxy_forget_password_success_setting_password_sure;
    private TextView xxy_forget_password_success_finish;
    private TextView xxy_reset_login;
    private ImageView xxy_forget_password_success_close;
    private ImageView xxy_forget_password_success_back;
    private String email;
    private String phone;
    private String account;
    /**
     * Verification kind passed by the launching screen: 1 and 2 come from the phone/email check
     * screen, 3 from the security-question screen; 0 when the extra is absent.
     */
    private int secretType;
    /**
     * Set only when the finish button passes its checks, and read again by the login button, so it
     * is null if finish was never clicked.
     */
    private String password;
    private String passwordsure;
    /**
     * Which of code, phone, email, questionId and answer are non-null depends on the launcher: the
     * question screen sends only questionId and answer, while the code screen sends code plus
     * phone or email.
     */
    private String code;
    private String questionId;
    private String answer;

    private LinearLayout xxy__reset_sucess;
    private RelativeLayout xxy_forget_password_title_layout;
    private LinearLayout xxy_forget_password_edit_layout;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_forget_password");
    }

    @Override
    protected void initView() {

        initWindow();
        xxy_forget_password_edit_layout = findViewById(MResource.getViewId("xxy_forget_password_edit_layout"));
        xxy_forget_password_title_layout = findViewById(MResource.getViewId("xxy_forget_password_title_layout"));
        xxy__reset_sucess = findViewById(MResource.getViewId("xxy__reset_sucess"));
        xxy_reset_login = findViewById(MResource.getViewId("xxy_reset_login"));
        xxy_forget_password_success_back = findViewById(MResource.getViewId("xxy_forget_password_success_back"));
        xxy_forget_password_success_close = findViewById(MResource.getViewId("xxy_forget_password_success_close"));
        xxy_forget_password_success_setting_password = findViewById(MResource.getViewId("xxy_forget_password_success_setting_password"));
        xxy_forget_password_success_setting_password_sure = findViewById(MResource.getViewId("xxy_forget_password_success_setting_password_sure"));
        xxy_forget_password_success_finish = findViewById(MResource.getViewId("xxy_forget_password_success_finish"));

        xxy_forget_password_success_back.setOnClickListener(this);
        xxy_forget_password_success_close.setOnClickListener(this);
        xxy_forget_password_success_finish.setOnClickListener(this);

        xxy_forget_password_success_setting_password.addTextChangedListener(this);
        xxy_forget_password_success_setting_password_sure.addTextChangedListener(this);
        xxy_reset_login.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_forget_password_success_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_forget_password_success_close")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_forget_password_success_finish")) {
            // Both inputs are trimmed, so "abc " matches "abc", and a value of only spaces counts
            // as empty.
            password = xxy_forget_password_success_setting_password.getText().toString().trim();
            passwordsure = xxy_forget_password_success_setting_password_sure.getText().toString().trim();

            if (MyUtil.isEmpty(password) || MyUtil.isEmpty(passwordsure)) {
                ToastUtils.showToast(mContext, "请输入密码");
                return;
            }
            // String.equals is case-sensitive, so "Abc" and "abc" are rejected as a mismatch.
            if (!password.equals(passwordsure)) {
                ToastUtils.showToast(mContext, "两次密码输入不一致");
                return;
            }
            // Extras the launcher did not send are passed as null; for example, a question-based
            // reset sends null phone, email and code.
            mPresenter.setPassword(account, password, secretType, phone, email, code, questionId, answer);
        } else if (v.getId() == MResource.getViewId("xxy_reset_login")) {
            // Stores the password from the last successful finish click under the key "password",
            // next to the account.
            PreferenceUtil.putString(mContext, "account", account);
            PreferenceUtil.putString(mContext, "password", password);
            // Calls BaseAppManager's clear before opening the login screen.
            BaseAppManager.getInstance().clear();
            readyGo(XXYLoginActivity.class);
        }
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        account = getIntent().getStringExtra("account");
        phone = getIntent().getStringExtra("phone");
        email = getIntent().getStringExtra("email");
        code = getIntent().getStringExtra("code");
        questionId = getIntent().getStringExtra("questionId");
        answer = getIntent().getStringExtra("answer");
        // getIntExtra falls back to 0 when the launcher did not supply secretType.
        secretType = getIntent().getIntExtra("secretType", 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        MyUtil.isEmpty(s.toString().trim());
    }

    @Override
    public void setPasswordSuccess(Object object) {
        // The form is not removed; the title and edit layouts are hidden (GONE, taking no space)
        // and the success layout is made visible.
        xxy__reset_sucess.setVisibility(View.VISIBLE);
        xxy_forget_password_title_layout.setVisibility(View.GONE);
        xxy_forget_password_edit_layout.setVisibility(View.GONE);

    }

    @Override
    public void setPasswordFail(String errorStr) {
        // The presenter's error text is shown as a toast, and the entered passwords remain so the
        // user can retry.
        ToastUtils.showToast(mContext, errorStr);
    }
}
