/*
 * Shows the logged-in user's sub-accounts and lets them create, rename or delete one, set one as
 * default, or switch into one. Each action goes through the presenter, and the result comes back
 * to one of the paired success or fail callbacks. A fail callback shows a toast. The create,
 * delete, rename and set-default success callbacks reload the whole list, so the screen always
 * shows the presenter's latest list. A switch stores the chosen uid in mUid before the request, so
 * that the success callback can apply it to AppConfig. The on-screen back button and the hardware
 * back key both end in the same close path.
 */
package com.talvedor.sdk.ui.small;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYSmallManagerAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.SmallManagerPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.PreferenceUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.SmallManagerView;
import com.talvedor.sdk.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号类型管理器，包括创建小号、管理小号等
 */

public class XXYSmallManagerActivity extends BaseActivity<SmallManagerPresenter, XXYSdkModel> implements SmallManagerView, XXYSmallManagerAdapter.XXYManagerCall, AdapterView.OnItemClickListener {

    private ImageView xxy_addSmall;
    private ImageView xxy_back;

    private ListView xxy_smallList;

    /**
     * The adapter gets this list object once and is then refreshed by changing its contents in
     * place. Assigning a new list here would leave the adapter showing the old rows.
     */
    private List<XXYSmallListBean> data = new ArrayList<>();
    private XXYSmallManagerAdapter managerAdapter;


    /**
     * Holds the uid of the sub-account whose switch is in progress. onManagerChange sets it and
     * smallToGameSuccess reads it.
     */
    private String mUid;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_small_manager");
    }

    @Override
    protected void initData() {
        //初始化的时候，沉浸白色状态栏
        initStatusColor(Color.WHITE, true);

        // Records a user-behaviour event, labelled with the localized title of this screen, before
        // the first list load.
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_small_manager")));

        // The list loads asynchronously, and the result arrives in getSmallListSuccess or
        // getSmallListFail.
        mPresenter.getSmallList();
    }


    @Override
    protected void initView() {

        xxy_addSmall = findViewById(MResource.getViewId("xxy_addSmall"));

        xxy_smallList = findViewById(MResource.getViewId("xxy_smallList"));

        xxy_back = findViewById(MResource.getViewId("xxy_back"));

        // All three views route to this activity's own handlers: onClick for the two buttons and
        // onItemClick for list rows.
        xxy_back.setOnClickListener(this);
        xxy_addSmall.setOnClickListener(this);
        xxy_smallList.setOnItemClickListener(this);


    }

    @Override
    public void createSmallFail(String reason) {

        ToastUtils.showToast(mContext, reason);
    }

    @Override
    public void createSmallSuccess(Object object) {
        // Nothing is inserted locally; the list is fetched again so the new entry appears as the
        // presenter reports it.
        mPresenter.getSmallList();
    }

    @Override
    public void deleteSmallFail(String reason) {

        ToastUtils.showToast(mContext, reason);

    }

    @Override
    public void deleteSmallSuccess(Object object) {

        mPresenter.getSmallList();

    }

    @Override
    public void getSmallListFail(String reason) {

        ToastUtils.showToast(mContext, reason);

    }

    @Override
    public void getSmallListSuccess(List<XXYSmallListBean> data) {


        // Clearing and refilling the existing list, rather than replacing it, keeps the adapter's
        // reference valid.
        this.data.clear();
        this.data.addAll(data);

        //标记当前登录的小号
        for (int i = 0; i < this.data.size(); i++) {

            // Marks each row whose uid equals the current uid in AppConfig, and marks none when
            // that uid is null. For example, with a current uid of "u2" and rows [u1, u2], the
            // flags become false and true. data here is the parameter list, which has the same
            // order because it was just copied in.
            this.data.get(i).setCurrentLogin(AppConfig.getmUid() == null ? false : TextUtils.equals(AppConfig.getmUid(), data.get(i).getmUid()));

        }


        // The first successful load creates the adapter and attaches it; later loads only notify
        // it of the changed contents.
        if (managerAdapter == null) {

            managerAdapter = new XXYSmallManagerAdapter(mContext, this.data, XXYSmallManagerActivity.this);
            xxy_smallList.setAdapter(managerAdapter);

        } else {

            managerAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();

        if (id == MResource.getViewId("xxy_back")) {

            // Closing this screen brings the game tool back before the activity finishes.
            XXYSdk.getInstance(mContext).showGameTool();
            finish();

        } else if (id == MResource.getViewId("xxy_addSmall")) {

            //创建小号
            final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_small_manager_create_small"));
            dialog.show();
            dialog.setGravity(Gravity.CENTER);
            // Together with setCancelable(false), this means the dialog closes only through its
            // two buttons.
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
                    // The typed name is trimmed. The second argument is "gid" followed by
                    // AppConfig's gid. The result arrives in createSmallSuccess or
                    // createSmallFail.
                    mPresenter.createSmall(xxy_editSmall.getText().toString().trim(), "gid" + AppConfig.getGid(), false);
                }
            });

        }

    }


    @Override
    public void onManagerChange(int position) {


        //切换小号,先转到小号账号类型
        mUid = data.get(position).getmUid();
        // The switch is applied only when smallToGameSuccess runs. That callback reads mUid rather
        // than receiving the uid back.
        mPresenter.smallToGame(mUid);


    }

    @Override
    public void onManagerDel(final int position) {
        //删除小号

        final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_del_small"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView smallNameView = dialog.findViewById(MResource.getViewId("xxy_small_name"));
        TextView backView = dialog.findViewById(MResource.getViewId("xxy_back"));
        TextView deleteView = dialog.findViewById(MResource.getViewId("xxy_delete"));

        // The confirmation text names the row that was tapped. The position is captured now and
        // used again when delete is pressed.
        smallNameView.setText(String.format("即将删除  %s", data.get(position).getmName()));

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The uid is read from data at the captured position when the confirm button is
                // pressed, not when the dialog opened.
                mPresenter.deleteSmall(data.get(position).getmUid());

            }
        });

    }

    @Override
    public void onManagerEdit(final int position) {
        //编辑小号

        final CustomDialog dialog = new CustomDialog(mContext, MResource.getLayoutId("xxy_dialog_small_manager_edit_small"));
        dialog.show();
        dialog.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final EditText xxy_editSmall = dialog.findViewById(MResource.getViewId("xxy_editSmall"));
        TextView goBackView = dialog.findViewById(MResource.getViewId("xxy_goBack"));
        TextView createSmallView = dialog.findViewById(MResource.getViewId("xxy_createSmall"));

        // Pre-fills the current name so the user edits it rather than retyping it.
        xxy_editSmall.setText(data.get(position).getmName());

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
                // The rename dialog reuses the create dialog's view ids, so xxy_createSmall is the
                // confirm button here. Success reloads the list.
                mPresenter.updateSmall(data.get(position).getmUid(), xxy_editSmall.getText().toString().trim());
            }
        });


    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //小号设为默认


        mPresenter.setDefaultSmall(data.get(position).getmUid());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The back key runs the back button's handler, which reopens the game tool and
            // finishes. Returning true stops the default back handling from also running.
            xxy_back.callOnClick();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setDefaultSmallFail(String reason) {
        ToastUtils.showToast(mContext, reason);
    }

    @Override
    public void setDefaultSmallSuccess(Object object) {

        mPresenter.getSmallList();

    }

    @Override
    public void smallToGameFail(String reason) {

        //小号转正失败
        XXYManagerListener.getInstance().getChangeSmallListener().changeSmallFail(reason);

        ToastUtils.showToast(mContext, reason);
    }

    @Override
    public void smallToGameSuccess(XXYSmallToGameInfoBean info) {
        //小号转正成功

        AppConfig.setmUid(mUid);

        // The field is turned into a string and compared with "1", so only a value that prints as
        // 1 counts as verified. For example, 0 takes the real-name branch.
        if (!("1".equals(info.isFcmTwo() + ""))) {

            //未实名，进行实名认证
            PreferenceUtil.putString(XXYSmallManagerActivity.this, "isrealname", "4");
            XXYSdk.getInstance(mContext).showRealNameAuth();

        } else {

            //下发回调
            XXYManagerListener.getInstance().getChangeSmallListener().changeSmallSuccess(AppConfig.getUid(), mUid);

        }

        // Both branches close the screen through the back path, so the game tool is shown again.
        xxy_back.callOnClick();
    }

    @Override
    public void updateSmallFail(String reason) {

        ToastUtils.showToast(mContext, reason);

    }

    @Override
    public void updateSmallSuccess(Object object) {

        mPresenter.getSmallList();

    }
}
