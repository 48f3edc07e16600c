/*
 * Shows a dialog-style screen where the user enters a name and ID number for real-name
 * verification, sends them through the presenter, and gets the results back through the
 * RealNameAuthView callbacks. The layout has two panels: an input form and an "in review" panel.
 * The fcm value in AppConfig picks which one shows on open, and later results switch between them.
 * When verification finishes, the stored "isrealname" preference picks which game listener is
 * told. Then the game tool is shown, online status is uploaded, fcm is set to 1 and the screen
 * closes. When AppConfig.isIsOpenRealNameAuth() is true, the user cannot leave: the close button
 * is hidden, outside touches are ignored and the back key is swallowed.
 */
package com.talvedor.sdk.ui.mine.realname;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYRealNameAuthBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.RealNameAuthPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.RealNameAuthView;

/**
 * 实名认证
 */
public class XXYRealNameAuthDialog extends BaseActivity<RealNameAuthPresenter, XXYSdkModel> implements RealNameAuthView {
    /**
     * Hold the last values read from the inputs; they are set only in the commit branch of
     * onClick.
     */
    private String userName;
    private String idCard;

    /**
     * xxy_dialog_relename_line is the input form and xxy_dialog_relename_lineing is the review
     * panel; every toggle in this class shows one and hides the other.
     */
    private LinearLayout xxy_dialog_relename_line;
    private LinearLayout xxy_dialog_relename_lineing;
    private TextView xxy_dialog_relename_editor;
    private TextView xxy_dialog_relename_refresh;
    private ImageView xxy_real_name_auth_close;
    private EditText xxy_real_name_auth_name;
    private EditText xxy_real_name_auth_idCard;
    private TextView xxy_real_name_auth_commit;

    @Override
    protected int initLayoutId() {
        // The layout is resolved by name through MResource at runtime rather than through
        // generated resource constants.
        return MResource.getLayoutId("xxy_dialog_real_name_auth");
    }

    @Override
    protected void initView() {
        // Touching outside closes the screen only when verification is not mandatory.
        setFinishOnTouchOutside(!AppConfig.isIsOpenRealNameAuth());
        initWindow();

        xxy_dialog_relename_line = findViewById(MResource.getViewId("xxy_dialog_relename_line"));
        xxy_dialog_relename_lineing = findViewById(MResource.getViewId("xxy_dialog_relename_lineing"));
        xxy_dialog_relename_editor = findViewById(MResource.getViewId("xxy_dialog_relename_editor"));
        xxy_dialog_relename_refresh = findViewById(MResource.getViewId("xxy_dialog_relename_refresh"));
        xxy_dialog_relename_editor.setOnClickListener(this);
        xxy_dialog_relename_refresh.setOnClickListener(this);

        xxy_real_name_auth_close = findViewById(MResource.getViewId("xxy_real_name_auth_close"));
        xxy_real_name_auth_name = findViewById(MResource.getViewId("xxy_real_name_auth_name"));
        xxy_real_name_auth_idCard = findViewById(MResource.getViewId("xxy_real_name_auth_idCard"));
        xxy_real_name_auth_commit = findViewById(MResource.getViewId("xxy_real_name_auth_commit"));
        xxy_real_name_auth_close.setOnClickListener(this);
        xxy_real_name_auth_commit.setOnClickListener(this);

        // The fcm value is turned into a string before comparing: 0 opens on the form, -1 opens on
        // the review panel, and any other value, such as 1, leaves the layout's default
        // visibility.
        if ("0".equals(AppConfig.isIsFcm() + "")) {
            xxy_dialog_relename_line.setVisibility(View.VISIBLE);
            xxy_dialog_relename_lineing.setVisibility(View.GONE);
        }
        if ("-1".equals(AppConfig.isIsFcm() + "")) {
            xxy_dialog_relename_line.setVisibility(View.GONE);
            xxy_dialog_relename_lineing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Hiding the close button, together with onKeyDown, stops the user from leaving while
        // verification is mandatory.
        xxy_real_name_auth_close.setVisibility(AppConfig.isIsOpenRealNameAuth() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // View ids come from MResource lookups rather than constants, so they are matched with an
        // if/else chain instead of a switch.
        if (v.getId() == MResource.getViewId("xxy_real_name_auth_close")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_real_name_auth_commit")) {
            // The name is only checked for being empty; the text is not trimmed, so a name made
            // only of spaces is sent.
            userName = xxy_real_name_auth_name.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showToast(mContext, "用户名为空");
                return;
            }
            idCard = xxy_real_name_auth_idCard.getText().toString();
            // The ID format check is left to MyUtil.isIdCard; on failure a toast is shown and
            // nothing is sent.
            if (!MyUtil.isIdCard(idCard)) {
                ToastUtils.showToast(mContext, "身份证号格式错误");
                return;
            }
            // The reply arrives in saveRealNameAuthSuccess or saveRealNameAuthFail.
            mPresenter.saveRealNameAuth(userName, idCard);
        } else if (v.getId() == MResource.getViewId("xxy_dialog_relename_editor")) {
            // The edit button returns from the review panel to the form without a network call, so
            // the user can submit again.
            xxy_dialog_relename_line.setVisibility(View.VISIBLE);
            xxy_dialog_relename_lineing.setVisibility(View.GONE);
        } else if (v.getId() == MResource.getViewId("xxy_dialog_relename_refresh")) {
            // Refresh asks for the current status; the reply arrives in getRealNameAuthSuccess or
            // getRealNameAuthFail.
            mPresenter.getRealNameAuth();
        }
    }

    /**
     * 实名认证数据
     * @param bean
     */
    @Override
    public void getRealNameAuthSuccess(XXYRealNameAuthBean bean) {
        // Status "0" completes the flow, "1" only shows a toast, "-1" returns to the form, and any
        // other value does nothing.
        String status = bean.getStatus();
        if ("0".equals(status)) {
            // Both values default to an empty string; an empty or unknown type falls to the else
            // branch, which reports a plain login.
            String account = PreferenceUtil.getString(XXYRealNameAuthDialog.this, "account", "");
            String typeIsrealname = PreferenceUtil.getString(XXYRealNameAuthDialog.this, "isrealname", "");
            //1:登录 2.切换账号 3.小号登录游戏 4.切换小号
            if ("1".equals(typeIsrealname)) {
                // For example, isrealname "1" or "2" reports the uid with the stored account,
                // while "3" or "4" reports the uid together with AppConfig.getmUid().
                XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
            } else if ("2".equals(typeIsrealname)) {
                XXYManagerListener.getInstance().getChangeAccountListener().changeAccountSuccess(AppConfig.getUid(), account);
            } else if ("3".equals(typeIsrealname)) {
                XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
            } else if ("4".equals(typeIsrealname)) {
                XXYManagerListener.getInstance().getChangeSmallListener().changeSmallSuccess(AppConfig.getUid(), AppConfig.getmUid());
            } else {
                XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
            }
            XXYSdk.getInstance(mContext).showGameTool();
            XXYSdk.getInstance(mContext).uploadOnline();
            // Setting fcm to 1 means a later open of this screen matches neither the 0 nor the -1
            // branch in initView.
            AppConfig.setIsFcm(1);
            ToastUtils.showToast(mContext, "实名认证成功");
            finish();
        } else if ("1".equals(status)) {
            ToastUtils.showToast(mContext, "实名认证中...");
        } else if ("-1".equals(status)) {
            ToastUtils.showToast(mContext, "实名认证失败");
            // A rejected verification puts the form back so the user can resubmit.
            xxy_dialog_relename_line.setVisibility(View.VISIBLE);
            xxy_dialog_relename_lineing.setVisibility(View.GONE);
        }
    }

    /**
     * 实名认证数据错误
     */
    @Override
    public void getRealNameAuthFail(String msg) {
        // A failed status query also falls back to the form, even if the review panel was showing.
        ToastUtils.showToast(mContext, msg);
        xxy_dialog_relename_line.setVisibility(View.VISIBLE);
        xxy_dialog_relename_lineing.setVisibility(View.GONE);
    }

    /**
     * 提交实名认证成功
     * @param object
     */
    @Override
    public void saveRealNameAuthSuccess(Object object) {
        // Runs the same completion steps as status "0" in getRealNameAuthSuccess: notify the
        // chosen listener, show the tool, upload online, set fcm to 1 and close.
        String account = PreferenceUtil.getString(XXYRealNameAuthDialog.this, "account", "");
        String typeIsrealname = PreferenceUtil.getString(XXYRealNameAuthDialog.this, "isrealname", "");
        //1:登录 2.切换账号 3.小号登录游戏 4.切换小号
        if ("1".equals(typeIsrealname)) {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
        } else if ("2".equals(typeIsrealname)) {
            XXYManagerListener.getInstance().getChangeAccountListener().changeAccountSuccess(AppConfig.getUid(), account);
        } else if ("3".equals(typeIsrealname)) {
            XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), AppConfig.getmUid());
        } else if ("4".equals(typeIsrealname)) {
            XXYManagerListener.getInstance().getChangeSmallListener().changeSmallSuccess(AppConfig.getUid(), AppConfig.getmUid());
        } else {
            XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), account);
        }
        XXYSdk.getInstance(mContext).showGameTool();
        XXYSdk.getInstance(mContext).uploadOnline();
        AppConfig.setIsFcm(1);
        ToastUtils.showToast(mContext, "实名认证成功");
        finish();
    }

    /**
     * 提交实名认证失败
     * @param msg
     */
    @Override
    public void saveRealNameAuthFail(String msg) {
        // The game's real-name listener hears about every submit failure, including the in-review
        // case.
        XXYManagerListener.getInstance().getRealNameAuthListener().realNameAuthFail(msg);
        // The in-review case is recognised only by this exact message text; setting fcm to -1
        // makes the next open of this screen start on the review panel.
        if ("实名认证中...".equals(msg)) {
            AppConfig.setIsFcm(-1);
            xxy_dialog_relename_line.setVisibility(View.GONE);
            xxy_dialog_relename_lineing.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: when verification is mandatory it does nothing, otherwise it
        // runs the close button's click, which calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AppConfig.isIsOpenRealNameAuth()) {
                xxy_real_name_auth_close.callOnClick();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
