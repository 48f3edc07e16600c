/*
 * Changes the password from three fields: old, new and new again. The activity is the TextWatcher
 * for all three, and afterTextChanged enables confirm only while every trimmed value is non-empty.
 * Confirm checks again in order (old, new, repeat, match), shows a toast and stops at the first
 * failure, then calls the presenter. On success, the new password is saved to preferences and
 * reported to the update-password listener. Then BaseAppManager is cleared, the game tool is
 * hidden, and uid, token and mUid are set to null. A failure goes to the same listener and is
 * shown to the user.
 */
package com.talvedor.sdk.ui.mine;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.UpdatePasswordPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.UpdatePasswordView;

/**
 * describe：修改密码界面
 */

public class XXYUpdatePasswordActivity extends BaseActivity<UpdatePasswordPresenter, XXYSdkModel>
        implements UpdatePasswordView, TextWatcher {
    private ImageView xxy_mine_update_password_back;
    private EditText xxy_mine_update_password_old_password;
    private EditText xxy_mine_update_password_new_password;
    private EditText xxy_mine_update_password_again_new_password;
    private TextView xxy_mine_update_password_confirm;
    /**
     * Kept as a field because updatePasswordSuccess needs it; the old and repeated values stay
     * local to onClick.
     */
    private String newPassword;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_update_password");
    }

    @Override
    protected void initView() {
        xxy_mine_update_password_back = findViewById(MResource.getViewId("xxy_mine_update_password_back"));
        xxy_mine_update_password_old_password = findViewById(MResource.getViewId("xxy_mine_update_password_old_password"));
        xxy_mine_update_password_new_password = findViewById(MResource.getViewId("xxy_mine_update_password_new_password"));
        xxy_mine_update_password_again_new_password = findViewById(MResource.getViewId("xxy_mine_update_password_again_new_password"));
        xxy_mine_update_password_confirm = findViewById(MResource.getViewId("xxy_mine_update_password_confirm"));
        //监听EditText
        xxy_mine_update_password_old_password.addTextChangedListener(this);
        xxy_mine_update_password_new_password.addTextChangedListener(this);
        xxy_mine_update_password_again_new_password.addTextChangedListener(this);
        //添加点击事件
        xxy_mine_update_password_back.setOnClickListener(this);
        xxy_mine_update_password_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_mine_update_password")));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_mine_update_password_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_mine_update_password_confirm")) {
            // Each value is trimmed before it is checked, so spaces typed at either end are
            // neither validated nor sent.
            String oldPassword = xxy_mine_update_password_old_password.getText().toString().trim();
            if (MyUtil.isEmpty(oldPassword)) {
                ToastUtils.showToast(mContext, "请输入旧密码");
                return;
            }
            newPassword = xxy_mine_update_password_new_password.getText().toString().trim();
            if (MyUtil.isEmpty(newPassword)) {
                ToastUtils.showToast(mContext, "请输入新密码");
                return;
            }
            String againPassword = xxy_mine_update_password_again_new_password.getText().toString().trim();
            if (MyUtil.isEmpty(againPassword)) {
                ToastUtils.showToast(mContext, "请再次输入新密码");
                return;
            }
            // The two values are compared after trimming, so "abc " and "abc" count as equal.
            if (!newPassword.equals(againPassword)) {
                ToastUtils.showToast(mContext, "两次新密码不一致");
                return;
            }
            //修改密码
            mPresenter.updatePassword(oldPassword, newPassword);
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
        // Any empty trimmed field disables confirm. For example, old "a", new "b" and repeat ""
        // leave it disabled until the repeat field is filled.
        if (MyUtil.isEmpty(xxy_mine_update_password_old_password.getText().toString().trim()) || MyUtil.isEmpty(xxy_mine_update_password_new_password.getText().toString().trim())
                || MyUtil.isEmpty(xxy_mine_update_password_again_new_password.getText().toString().trim())) {
            xxy_mine_update_password_confirm.setEnabled(false);
        } else {
            xxy_mine_update_password_confirm.setEnabled(true);
        }
    }

    @Override
    public void updatePasswordFail(String errorMsg) {
        // The external listener hears about the failure before the toast is shown.
        XXYManagerListener.getInstance().getUpdatePwdListener().updatePwdFail(errorMsg);
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void updatePasswordSuccess(Object data) {
        // Stored under the "password" key; the listener then receives the same trimmed value.
        PreferenceUtil.putString(mContext, "password", newPassword);
        XXYManagerListener.getInstance().getUpdatePwdListener().updatePwdSuccess(newPassword);
        ToastUtils.showToast(mContext, "密码修改成功");
        // After the app manager is cleared, the game tool is hidden and uid, token and mUid are
        // set to null, so the stored session values no longer hold the old login.
        BaseAppManager.getInstance().clear();
        XXYSdk.getInstance(mContext).hideGameTool();
        AppConfig.setUid(null);
        AppConfig.setToken(null);
        AppConfig.setmUid(null);
    }
}
