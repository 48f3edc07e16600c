/*
 * Collects a new password and hands it back to the activity that started this screen. A text
 * watcher enables the finish button whenever the trimmed input is non-empty and disables it
 * otherwise. Pressing finish puts the trimmed text into the result Intent under "password", sets
 * result code 1008 and closes. Back closes with no result. Of the view callbacks, only code-login
 * failure does anything: it reports the message.
 */
package com.talvedor.sdk.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.LoginSettingPasswordPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.LoginSettingView;

public class XXYLoginSettingPasswordActivity extends BaseActivity<LoginSettingPasswordPresenter, XXYSdkModel> implements LoginSettingView {

    /**
     * 返回
     */
    private ImageView xxy_login_setting_password_back;

    /**
     * 输入密码
     */
    private EditText xxy_login_setting_password;

    /**
     * 完成
     */
    private TextView xxy_login_setting_password_finish;


    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_login_setting_password");
    }

    @Override
    protected void initView() {
        initWindow();
        xxy_login_setting_password_back = findViewById(MResource.getViewId("xxy_login_setting_password_back"));
        xxy_login_setting_password = findViewById(MResource.getViewId("xxy_login_setting_password"));
        xxy_login_setting_password_finish = findViewById(MResource.getViewId("xxy_login_setting_password_finish"));

        // Both views route to this activity's onClick, which tells them apart by resource id.
        xxy_login_setting_password_back.setOnClickListener(this);
        xxy_login_setting_password_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE,true);
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        xxy_login_setting_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming first means whitespace-only input such as "   " counts as empty, so
                // after that edit the finish button is disabled.
                if (!MyUtil.isEmpty(s.toString().trim())){
                    xxy_login_setting_password_finish.setEnabled(true);
                }else {
                    xxy_login_setting_password_finish.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the id is then compared with ids looked up by
        // name through MResource on each click.
        super.onClick(v);
        int i = v.getId();
        if (i == MResource.getViewId("xxy_login_setting_password_back")) {
            finish();
        } else if (i == MResource.getViewId("xxy_login_setting_password_finish")) {
            // The value is trimmed again here, so input " abc1 " comes back as "abc1", the same
            // string the watcher judged non-empty.
            String password = xxy_login_setting_password.getText().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("password", password);
            // The caller has to check for result code 1008 and read the "password" extra; back
            // leaves no result set.
            setResult(1008, intent);
            finish();
        }
    }

    @Override
    public void codeLoginSuccess(XXYLoginBean result) {

    }

    @Override
    public void codeLoginFail(int code, String msg) {
        // The failure message goes both to the SDK-wide login listener and to a toast on this
        // screen.
        XXYManagerListener.getInstance().getLoginListener().loginFail(msg);
        ToastUtils.showToast(mContext,msg);
    }
}
