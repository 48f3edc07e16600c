/*
 * Shows the accounts that have logged in on this device and lets the user switch to one, delete
 * one, or register a new one. initData shows a loading dialog and asks the presenter for the
 * device login record. The success callback copies each record into data, flagging the one whose
 * uid matches AppConfig.getUid(), and binds the list adapter. The adapter reports row taps back
 * through onSwitchAccount and onDelete. A switch keeps the chosen account in currentAccount, so
 * that switchAccountSuccess can save it, copy the returned profile into AppConfig and pick the
 * next screen in toOpenSmall. A registration that returns result 1003 to request 1002 starts a
 * switch to the account it stored.
 */
package com.talvedor.sdk.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSwitchAccountAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYLoginBean;
import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.callback.DeleteCallback;
import com.talvedor.sdk.callback.SwitchAccountCallback;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SwitchAccountPresenter;
import com.talvedor.sdk.ui.login.XXYRegisterActivity;
import com.talvedor.sdk.ui.small.XXYSmallToGameActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SwitchAccountView;
import com.talvedor.sdk.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：切换账号界面
 */

public class XXYSwitchAccountActivity extends BaseActivity<SwitchAccountPresenter, XXYSdkModel>
        implements SwitchAccountView, DeleteCallback, SwitchAccountCallback {
    /**
     * Account name of the switch in progress. It is set before each switch request and read by
     * switchAccountSuccess and toOpenSmall, because the success callback only carries the login
     * bean.
     */
    private String currentAccount;
    /**
     * Index of the row whose delete is pending; deleteAccountSuccess removes this index from data
     * once the server confirms.
     */
    private int currentPosition;
    private ImageView xxy_switch_account_back;
    private ListView xxy_switch_account_listView;
    private ImageView xxy_switch_account_create;

    private XXYSwitchAccountAdapter adapter;
    /**
     * Rows behind the adapter. The adapter is built over this same list, so changes made here
     * appear after notifyDataSetChanged.
     */
    private List<XXYSwitchAccountBean> data = new ArrayList<>();

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_switch_account");
    }

    @Override
    protected void initView() {
        xxy_switch_account_back = findViewById(MResource.getViewId("xxy_switch_account_back"));
        xxy_switch_account_listView = findViewById(MResource.getViewId("xxy_switch_account_listView"));
        xxy_switch_account_create = findViewById(MResource.getViewId("xxy_switch_account_create"));
        // The activity listens to both buttons, and onClick tells them apart by view id.
        xxy_switch_account_back.setOnClickListener(this);
        xxy_switch_account_create.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_switch_account")));
        // The dialog is dismissed in both the success and the failure callback of the record
        // request.
        LoadingDialog.showLoading(mContext);
        mPresenter.getDeviceLoginRecord();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_switch_account_back")) {
            finish();
        } else if (v.getId() == MResource.getViewId("xxy_switch_account_create")) {
            // Request code 1002 is matched in onActivityResult together with result code 1003.
            readyGoForResult(XXYRegisterActivity.class, 1002);
        }
    }

    @Override
    public void onSwitchAccount(int position) {
        // The position comes from the adapter and indexes into data, which the adapter shares.
        currentAccount = data.get(position).getAccount();
        mPresenter.switchAccount(currentAccount, data.get(position).getUid(), data.get(position).getToken());
    }

    @Override
    public void onDelete(int position) {
        currentPosition = position;
        // Only the index is kept, so the row is removed by position only after the server confirms
        // the delete.
        mPresenter.deleteAccount(data.get(position).getAccount(), data.get(position).getUid());
    }

    @Override
    public void getDeviceLoginRecordFail(String errorMsg) {
        LoadingDialog.dismissLoading();
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void getDeviceLoginRecordSuccess(List<XXYSwitchAccountBean> records) {
        LoadingDialog.dismissLoading();
        for (int i = 0; i < records.size(); i++) {
            // Marks the row of the uid that is currently logged in. For example, with records for
            // uids A and B and AppConfig uid B, the row for A gets false and the row for B gets
            // true.
            if (records.get(i).getUid().equals(AppConfig.getUid())) {
                data.add(new XXYSwitchAccountBean(records.get(i).getAccount(), records.get(i).getToken(), records.get(i).getUid(), true));
            } else {
                data.add(new XXYSwitchAccountBean(records.get(i).getAccount(), records.get(i).getToken(), records.get(i).getUid(), false));
            }
        }

        // The adapter is created on the first load and only refreshed after that; new rows are
        // appended to data, not swapped in.
        if (adapter == null) {
            adapter = new XXYSwitchAccountAdapter(mContext, data, this, this);
            xxy_switch_account_listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void deleteAccountFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void deleteAccountSuccess(Object data) {
        ToastUtils.showToast(mContext, "删除账号记录成功");
        // this.data is needed here because the parameter named data hides the field.
        this.data.remove(currentPosition);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void switchAccountFail(String errorMsg) {
        // The failure goes to the registered change-account listener as well as to the user.
        XXYManagerListener.getInstance().getChangeAccountListener().changeAccountFail(errorMsg);
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void switchAccountSuccess(XXYLoginBean data) {
        // Saved under the "account" key, which onActivityResult also reads after registration.
        PreferenceUtil.putString(mContext, "account", currentAccount);
        //切换成功,保存用户信息
        AppConfig.setToken(data.getToken());
        AppConfig.setUid(data.getUid());
        AppConfig.setNickName(data.getNickName());
        AppConfig.setHeaderImg(data.getHeadUrl());
        AppConfig.setCity(data.getCity());
        AppConfig.setAddress(data.getAddress());
        AppConfig.setSex(data.getSex());
        AppConfig.setAge(data.getAge());
        AppConfig.setPhone(data.getPhone());
        AppConfig.setEmail(data.getMail());
        AppConfig.setWeChat(data.getWeixin());
        AppConfig.setQq(data.getQq());
        AppConfig.setVipLevel(data.getVip());
        AppConfig.setCoin(data.getCurrency());
        AppConfig.setIntegral(data.getIntegral());
        AppConfig.setCount(data.getPoints());
        AppConfig.setIsFcm(data.isFcmTwo());
        AppConfig.setIsStarVip(data.isSvip());
        AppConfig.setIsPayPwd(data.isPay());
        // Navigation runs only after AppConfig holds the new user's values, because toOpenSmall
        // reads the fcm flag and the uid from it.
        toOpenSmall();
    }

    /**
     * 跳转
     */
    private void toOpenSmall() {
        // There are three outcomes. With open-to-game set, the game screen opens. Otherwise, a fcm
        // flag other than "1" opens real-name authentication. Otherwise the listener is told, the
        // game tool is shown and the online upload runs. Every path finishes this activity.
        if (AppConfig.isIsOpenToGame()) {
            PreferenceUtil.putString(XXYSwitchAccountActivity.this, "isrealname", "2");
            //开启游戏
            readyGo(XXYSmallToGameActivity.class);
            finish();
        } else {//开启游戏工具栏打开游戏
            //跳转实名认证界面...else 直接显示
            if (!"1".equals(AppConfig.isIsFcm() + "")) {
                PreferenceUtil.putString(XXYSwitchAccountActivity.this, "isrealname", "2");
                XXYSdk.getInstance(mContext).showRealNameAuth();
            } else {
                // Only this branch reports success to the change-account listener.
                XXYManagerListener.getInstance().getChangeAccountListener().changeAccountSuccess(AppConfig.getUid(), currentAccount);
                XXYSdk.getInstance(mContext).showGameTool();
                //上线统计
                XXYSdk.getInstance(mContext).uploadOnline();
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a registration that ends with result code 1003 starts a switch; any other result
        // leaves the list unchanged.
        if (requestCode == 1002 && resultCode == 1003) {
            // The account, uid and token are read from preferences and AppConfig rather than from
            // the intent, so the switch uses whatever values they hold at this point.
            currentAccount = PreferenceUtil.getString(mContext, "account", "");
            String uid = AppConfig.getUid();
            String token = AppConfig.getToken();
            mPresenter.switchAccount(currentAccount, uid, token);
        }
    }
}
