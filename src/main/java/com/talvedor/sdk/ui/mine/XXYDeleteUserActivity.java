/*
 * Final screen of account deletion: initData sets a white status bar, and the single finish button
 * calls BaseAppManager.getInstance().clear() from onClick.
 */
package com.talvedor.sdk.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.base.BaseAppManager;
import com.talvedor.sdk.utils.MResource;

/**
 * Describe: 账号注销成功界面
 */
public class XXYDeleteUserActivity extends BaseActivity {

    private TextView xxy_delete_user_finish;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_delete_user");
    }

    @Override
    protected void initView() {
        xxy_delete_user_finish = findViewById(MResource.getViewId("xxy_delete_user_finish"));
        // The activity itself is the listener; onClick matches the view id again by resource name,
        // so both lookups must use the same name.
        xxy_delete_user_finish.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseActivity's own click handling is kept.
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_delete_user_finish")) {
            //关闭注销流程的所有界面
            BaseAppManager.getInstance().clear();
        }
    }
}
