/*
 * Shows the list of accounts to enter the game with: row 0 is always the main account, followed by
 * its sub-accounts. Choosing row 0 or pressing back finishes as the main account. Choosing a
 * sub-account asks the presenter to switch, and the success reply either opens the secret-guard
 * manager for a result or applies the uid and finishes. onActivityResult then completes whichever
 * path opened the guard screen, using mUid to tell the two apart. Across these paths, real-name
 * status decides whether authentication opens, and the "isrealname" preference decides which
 * listener callback fires.
 */
package com.talvedor.sdk.ui.small;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSmallToGameAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SmallToGamePresenter;
import com.talvedor.sdk.ui.secret.XXYSecretGuardManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SmallToGameView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 小号转正式账号
 */

public class XXYSmallToGameActivity extends BaseActivity<SmallToGamePresenter, XXYSdkModel> implements SmallToGameView, AdapterView.OnItemClickListener {

    private ImageView xxy_back;
    private ImageView xxy_createSmall;

    private ListView xxy_smallList;

    private XXYSmallToGameAdapter smallToGameAdapter;

    /**
     * Copied from the switch reply and read only within smallToGameSuccess.
     */
    private int isFcm;

    /**
     * The adapter holds this list object, so refreshes change its contents in place instead of
     * replacing it.
     */
    private List<XXYSmallToGameBean> smallToGameBeans = new ArrayList<>();

    private String mUid;

    @Override
    public void getSmallListFail(String reason) {

        ToastUtils.showToast(mContext, reason);
    }

    @Override
    public void getSmallListSuccess(List<XXYSmallListBean> smallListBeans) {

        smallToGameBeans.clear();

        // The main account from AppConfig is always inserted first and flagged true, and each
        // sub-account follows flagged false. Row positions are therefore one higher than in the
        // presenter's list. For example, a reply of [a, b] becomes [main, a, b].
        smallToGameBeans.add(new XXYSmallToGameBean(AppConfig.getUid(), AppConfig.getNickName(), true));

        for (int i = 0; i < smallListBeans.size(); i++) {

            smallToGameBeans.add(new XXYSmallToGameBean(smallListBeans.get(i).getmUid(), smallListBeans.get(i).getmName(), false));

        }


        if (smallToGameAdapter == null) {

            smallToGameAdapter = new XXYSmallToGameAdapter(mContext, smallToGameBeans);
            xxy_smallList.setAdapter(smallToGameAdapter);

        } else {

            smallToGameAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_small_to_game");
    }

    @Override
    protected void initData() {
        //初始化的时候，沉浸白色状态栏
        initStatusColor(Color.WHITE, true);
        // The list loads asynchronously, and the result arrives in getSmallListSuccess or
        // getSmallListFail.
        mPresenter.getSmallList();
    }


    @Override
    protected void initView() {

        xxy_back = findViewById(MResource.getViewId("xxy_back"));
        xxy_createSmall = findViewById(MResource.getViewId("xxy_createSmall"));

        xxy_smallList = findViewById(MResource.getViewId("xxy_smallList"));


        xxy_back.setOnClickListener(this);
        xxy_createSmall.setOnClickListener(this);
        xxy_smallList.setOnItemClickListener(this);


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == MResource.getViewId("xxy_back")) {

            // The guard screen opens only when all three conditions hold: binding is needed, the
            // registration setting is not 2, and the manager is open. In that case the activity
            // stays open, and onActivityResult finishes the flow.
            if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {

                //打开密保管理中心
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLogin", true);
                readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);


            } else {

                // The flag is printed and compared with "1", so any other value opens real-name
                // authentication instead of firing a callback.
                if (!("1".equals(AppConfig.isIsFcm() + ""))) {

                    //未实名，进行实名认证
                    XXYSdk.getInstance(mContext).showRealNameAuth();

                } else {

                    // If the preference is "2", the change-account callback fires; otherwise the
                    // login callback fires. Both receive the main uid and the stored account.
                    if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", ""))) {

                        //下发回调
                        XXYManagerListener.getInstance().getChangeAccountListener().changeAccountSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                    } else {

                        //下发回调
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                    }
                    // After either callback, the game tool is shown and an online report is sent.
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();

                }

                // Finishes in both branches of this path, including when real-name authentication
                // was opened.
                finish();

            }


        } else if (id == MResource.getViewId("xxy_createSmall")) {

            //创建小号
            final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_small_manager_create_small"));
            dialog.show();
            dialog.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            final EditText xxy_editSmall = dialog.findViewById(MResource.getViewId("xxy_editSmall"));
            TextView goBackView = dialog.findViewById(MResource.getViewId("xxy_goBack"));
            TextView createSmallView = dialog.findViewById(MResource.getViewId("xxy_createSmall"));

            goBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            createSmallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Same request as on the manager screen. Success reloads the list, and the new
                    // row appears after the main account.
                    mPresenter.createSmall(xxy_editSmall.getText().toString().trim(), "gid" + AppConfig.getGid(), false);
                }
            });

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //切换小号,先转到小号账号类型

        if (position == 0) {

            // Row 0 is the main account, so tapping it does exactly what the back button does.
            xxy_back.callOnClick();
            return;
        }

        // mUid is set on any tap past row 0, before the reply arrives, and cleared again if the
        // request fails. onActivityResult checks it for null to pick its path.
        mUid = smallToGameBeans.get(position).getmUid();
        mPresenter.smallToGame(mUid);


    }

    @Override
    public void createSmallFail(String reason) {

        ToastUtils.showToast(mContext, reason);
    }

    @Override
    public void createSmallSuccess(Object object) {
        mPresenter.getSmallList();
    }

    @Override
    public void smallToGameFail(String reason) {
        //小号转正失败
        mUid = null;

        // Failures here go to the small-to-game listener, not the change-sub-account listener.
        XXYManagerListener.getInstance().getSmallToGameListener().smallToGameFail(reason);

        ToastUtils.showToast(mContext, reason);

    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean info) {
        //小号转正成功

        isFcm = info.isFcmTwo();
        //如果需要绑定密保
        if (AppConfig.isIsNeedBindSecret() && AppConfig.getRegSettingSecret() != 2 && AppConfig.isIsOpenSecretManager()) {

            //打开密保管理中心
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", true);
            // The switch is not yet applied to AppConfig here. onActivityResult applies it, using
            // the mUid still held.
            readyGoForResult(XXYSecretGuardManagerActivity.class, 1009, bundle);


        } else {

            // The uid is applied before the real-name check, so both branches act on the new
            // sub-account.
            AppConfig.setmUid(mUid);
            if (!("1".equals(isFcm + ""))) {

                // Before real-name authentication, an existing "2" is kept, and any other value,
                // including an absent one, becomes "3".
                if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", ""))) {

                    PreferenceUtil.putString(XXYSmallToGameActivity.this, "isrealname", "2");
                } else {

                    PreferenceUtil.putString(XXYSmallToGameActivity.this, "isrealname", "3");
                }


                //未实名，进行实名认证
                XXYSdk.getInstance(mContext).showRealNameAuth();

            } else {

                // If the preference is "2", the change-account callback fires with the stored
                // account; otherwise the small-to-game callback fires with the main uid and the
                // new sub-account uid.
                if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", ""))) {

                    //下发回调
                    XXYManagerListener.getInstance().getChangeAccountListener().changeAccountSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                } else {

                    //下发回调
                    XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), mUid);
                }
                XXYSdk.getInstance(mContext).showGameTool();
                XXYSdk.getInstance(mContext).uploadOnline();

            }

            // Finishes after either branch. Only the guard-screen branch keeps the activity open.
            finish();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only when the guard screen returns result 1010 for request 1009. Any other result
        // leaves this activity open on the list.
        if (requestCode == 1009 && resultCode == 1010) {

            if (mUid != null) {
                //切换小号
                AppConfig.setmUid(mUid);
                // In this branch, the real-name check reads AppConfig.isIsFcm() rather than the
                // isFcm field.
                if (!("1".equals(AppConfig.isIsFcm() + ""))) {

                    if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", ""))) {

                        PreferenceUtil.putString(XXYSmallToGameActivity.this, "isrealname", "2");
                    } else {

                        PreferenceUtil.putString(XXYSmallToGameActivity.this, "isrealname", "3");
                    }


                    //未实名，进行实名认证
                    XXYSdk.getInstance(mContext).showRealNameAuth();

                } else {

                    if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", ""))) {

                        //下发回调
                        XXYManagerListener.getInstance().getChangeAccountListener().changeAccountSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                    } else {

                        //下发回调
                        XXYManagerListener.getInstance().getSmallToGameListener().smallToGameSuccess(AppConfig.getUid(), mUid);
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();

                }

            } else {

                // With mUid null, the guard screen was opened from the back button or row 0. This
                // branch therefore repeats the back button's main-account logic.
                if (!("1".equals(AppConfig.isIsFcm() + ""))) {

                    //未实名，进行实名认证
                    XXYSdk.getInstance(mContext).showRealNameAuth();

                } else {
                    if ("2".equals(PreferenceUtil.getString(XXYSmallToGameActivity.this, "isrealname", ""))) {

                        //下发回调
                        XXYManagerListener.getInstance().getChangeAccountListener().changeAccountSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                    } else {

                        //下发回调
                        XXYManagerListener.getInstance().getLoginListener().loginSuccess(AppConfig.getUid(), PreferenceUtil.getString(mContext, "account"));
                    }
                    XXYSdk.getInstance(mContext).showGameTool();
                    XXYSdk.getInstance(mContext).uploadOnline();

                }
            }

            // Finishes after every result of 1010, whichever account path ran.
            finish();

        }

    }
}
