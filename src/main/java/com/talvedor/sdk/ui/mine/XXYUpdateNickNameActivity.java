/*
 * Lets the user change their nickname. initData fills the field with the current nickname from
 * AppConfig and adds a watcher. The watcher enables the confirm button only while the trimmed text
 * is non-empty. Confirm trims and checks the text again, keeps it in nickName and sends it to the
 * presenter with a null avatar URL. On success, nickName is written into AppConfig and the screen
 * closes.
 */
package com.talvedor.sdk.ui.mine;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.UpdateNickNamePresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.UpdateNickNamView;

/**
 * describe：修改昵称界面
 */

public class XXYUpdateNickNameActivity extends BaseActivity<UpdateNickNamePresenter, XXYSdkModel>
        implements UpdateNickNamView {
    private ImageView xxy_update_nick_name_back;
    private TextView xxy_update_new_nick_name;
    private TextView xxy_update_nick_name_confirm;
    /**
     * Holds the trimmed text that was sent, so the success callback stores exactly what was
     * submitted even if the field is edited while the request runs.
     */
    private String nickName;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_update_nick_name");
    }

    @Override
    protected void initView() {
        xxy_update_nick_name_back = findViewById(MResource.getViewId("xxy_update_nick_name_back"));
        xxy_update_new_nick_name = findViewById(MResource.getViewId("xxy_update_new_nick_name"));
        xxy_update_nick_name_confirm = findViewById(MResource.getViewId("xxy_update_nick_name_confirm"));
        xxy_update_nick_name_back.setOnClickListener(this);
        xxy_update_nick_name_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        //设置昵称
        xxy_update_new_nick_name.setText(AppConfig.getNickName());
        //监听
        xxy_update_new_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check trims first, so whitespace alone, such as "   ", disables the button
                // just like an empty field.
                if (MyUtil.isEmpty(s.toString().trim())) {
                    xxy_update_nick_name_confirm.setEnabled(false);
                } else {
                    xxy_update_nick_name_confirm.setEnabled(true);
                }
            }
        });
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_update_nick_name")));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_update_nick_name_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_update_nick_name_confirm")) {
            nickName = xxy_update_new_nick_name.getText().toString().trim();
            // This repeats the watcher's check because the button state only follows edits. For
            // example, an empty stored nickname that was never edited would otherwise reach the
            // presenter.
            if (MyUtil.isEmpty(nickName)) {
                ToastUtils.showToast(mContext, "请输入新昵称");
                return;
            }
            // The null first argument leaves the avatar unchanged; the avatar screen calls the
            // same method with a null nickname instead.
            mPresenter.updateUserInfo(null, nickName);
        }
    }

    @Override
    public void updateUserInfoFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void updateUserInfoSuccess(Object data) {
        // Stored only once the server confirms, so a failed request leaves AppConfig unchanged.
        AppConfig.setNickName(nickName);
        ToastUtils.showToast(mContext, "昵称修改成功");
        finish();
    }
}
