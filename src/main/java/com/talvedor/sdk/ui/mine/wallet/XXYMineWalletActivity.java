/*
 * Shows the user's wallet as a list of currency entries, loaded by the presenter each time the
 * screen starts and delivered through the MineWalletView callbacks. The pay-password button opens
 * a confirm dialog. Confirming starts the security-question check with request code 1005, and only
 * a result of 1006 moves on to the pay-password screen. The back button and the back key both show
 * the game tool again and close the screen.
 */
package com.talvedor.sdk.ui.mine.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYMyWalletAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYMyWalletBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.MineWalletPresenter;
import com.talvedor.sdk.ui.mine.paypass.XXYPayPasswordActivity;
import com.talvedor.sdk.ui.secret.XXYSecretGuardCheckModeActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.MineWalletView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class XXYMineWalletActivity extends BaseActivity<MineWalletPresenter, XXYSdkModel> implements MineWalletView {
    /**
     * The adapter is built on this same list instance, so it is always changed in place and never
     * replaced.
     */
    private List<XXYMyWalletBean> data = new ArrayList<>();
    private XXYMyWalletAdapter adapter;

    private ImageView xxy_myWallet_back;
    private ListView xxy_myWalletListView;
    private ImageView xxy_myWallet_toPayPwd;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_mine_wallet");
    }

    @Override
    protected void initView() {
        xxy_myWallet_back = findViewById(MResource.getViewId("xxy_myWallet_back"));
        xxy_myWallet_toPayPwd = findViewById(MResource.getViewId("xxy_myWallet_toPayPwd"));
        xxy_myWalletListView = findViewById(MResource.getViewId("xxy_myWalletListView"));
        xxy_myWallet_back.setOnClickListener(this);
        xxy_myWallet_toPayPwd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // Reports this screen to behavior tracking using its localized name string.
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_mine_wallet")));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart rather than once in initData reloads the balances whenever the user
        // comes back, for example from the pay-password flow.
        mPresenter.getCurrencyList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_myWallet_back")) {
            // The game tool is shown again before closing so it is back when the game regains
            // focus.
            XXYSdk.getInstance(mContext).showGameTool();
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_myWallet_toPayPwd")) {
            isSetPayPwd();
        }
    }

    /**
     * 是否设置过支付密码
     */
    private void isSetPayPwd() {
        // Outside touches and the back key cannot dismiss this dialog; only its cancel and confirm
        // buttons close it.
        final CustomDialog customDialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_is_setting_pay_password"));
        customDialog.show();
        customDialog.setGravity(Gravity.CENTER);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.setBgRadius(10);
        TextView xxy_dialog_is_setting_remind = customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_remind"));
        // Only the message depends on whether a pay password exists; both cases go through the
        // same security check.
        if (AppConfig.isIsPayPwd()) {
            xxy_dialog_is_setting_remind.setText("您已设置密码，如需修改请验证密保");
        } else {
            xxy_dialog_is_setting_remind.setText("您尚未设置密码，请先验证密保");
        }
        customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.findViewById(MResource.getViewId("xxy_dialog_is_setting_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Request code 1005 is matched in onActivityResult.
                readyGoForResult(XXYSecretGuardCheckModeActivity.class, 1005);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data2) {
        super.onActivityResult(requestCode, resultCode, data2);
        // Any other result code, such as a cancelled check, leaves the user on the wallet screen.
        if (requestCode == 1005 && resultCode == 1006) {
            readyGo(XXYPayPasswordActivity.class);
        }
    }

    /**
     * 获取货币列表成功
     * @param list
     */
    @Override
    public void getCurrencyListSuccess(List<XXYMyWalletBean> list) {
        // Clearing and refilling keeps the list the adapter holds; the adapter is created on the
        // first success, and later loads only notify it.
        data.clear();
        data.addAll(list);
        if (adapter == null) {
            adapter = new XXYMyWalletAdapter(mContext, data);
            xxy_myWalletListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取货币列表数据异常
     * @param msg
     */
    @Override
    public void getCurrencyListFail(String msg) {
        // On failure the list keeps whatever it showed before.
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key goes through the back button's click, so both paths show the game tool
            // and finish the same way.
            xxy_myWallet_back.callOnClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
