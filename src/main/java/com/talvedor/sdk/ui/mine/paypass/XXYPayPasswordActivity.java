/*
 * Lets the user set a payment password by typing it twice. A tap on the setting button runs local
 * checks, and only input that passes them is sent to the presenter. On success the global
 * pay-password flag in AppConfig is set and the screen closes; on failure the presenter's message
 * is shown.
 */
package com.talvedor.sdk.ui.mine.paypass;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.PayPasswordPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.PayPasswordView;

public class XXYPayPasswordActivity extends BaseActivity<PayPasswordPresenter, XXYSdkModel> implements PayPasswordView {
    private ImageView xxy_back;
    private EditText xxy_payPassword;
    private TextView xxy_setting;
    private EditText xxy_againPayPassword;

    @Override
    public void setPayPasswordSuccess(Object o) {
        // Records in AppConfig that a payment password now exists, before the screen closes.
        AppConfig.setIsPayPwd(true);
        ToastUtils.showToast(mContext,"支付密码设置成功");
        finish();
    }

    @Override
    public void setPayPasswordFail(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_pay_password")));
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_pay_password");
    }

    @Override
    protected void initView() {
        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_payPassword = findViewById(MResource.getViewId("xxy_payPassword"));
        xxy_setting = findViewById(MResource.getViewId("xxy_setting"));
        xxy_againPayPassword = findViewById(MResource.getViewId("xxy_againPayPassword"));
        xxy_back.setOnClickListener(this);
        xxy_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==MResource.getViewId("xxy_back")){
            finish();
        }else if(v.getId()==MResource.getViewId("xxy_setting")){
            settingPayPassword();
        }
    }

    /**
     * The checks run in order and stop at the first failure: first entry empty, then second entry
     * empty, then the two entries differ. The presenter is called only when both are non-empty and
     * equal.
     */
    private void settingPayPassword(){
        String payPassword= xxy_payPassword.getText().toString();
        String againPayPassword= xxy_againPayPassword.getText().toString();
        if (TextUtils.isEmpty(payPassword)){
            ToastUtils.showToast(this,"支付密码不能为空");
            return;
        }

        if (TextUtils.isEmpty(againPayPassword)){
            ToastUtils.showToast(this,"请再次输入支付密码");
            return;
        }

        // TextUtils.equals compares content, so "1234" and "1234" pass while "1234" and "1243"
        // show the mismatch message.
        if (!TextUtils.equals(payPassword,againPayPassword)){
            ToastUtils.showToast(this,"输入的两次密码不一致");
            return;
        }

        mPresenter.setPayPassword(payPassword);
    }
}
