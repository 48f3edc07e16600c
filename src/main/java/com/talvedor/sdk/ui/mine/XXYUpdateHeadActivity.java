/*
 * Lists avatar images in a grid and sets the user's avatar to the one tapped. initData asks the
 * presenter for the list, and the success callback appends it to data and binds the adapter. A tap
 * keeps the image URL in headUrl and sends it to the presenter with a null nickname. On success,
 * that URL is written to AppConfig and the screen closes.
 */
package com.talvedor.sdk.ui.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYUpdateHeadAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.bean.XXYUpdateHeadBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.UpdateHeadPresenter;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.UpdateHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：更换头像界面
 */

public class XXYUpdateHeadActivity extends BaseActivity<UpdateHeadPresenter, XXYSdkModel>
        implements UpdateHeadView, AdapterView.OnItemClickListener {

    private ImageView xxy_update_head_back;
    private GridView xxy_update_head_gridView;
    private XXYUpdateHeadAdapter adapter;
    /**
     * Holds the chosen URL between the request and its success callback, which does not receive
     * the URL itself.
     */
    private String headUrl;
    private List<XXYUpdateHeadBean> data = new ArrayList<XXYUpdateHeadBean>();

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_update_head");
    }

    @Override
    protected void initView() {
        xxy_update_head_back = findViewById(MResource.getViewId("xxy_update_head_back"));
        xxy_update_head_gridView = findViewById(MResource.getViewId("xxy_update_head_gridView"));
        xxy_update_head_back.setOnClickListener(this);
        xxy_update_head_gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_selected_head")));
        mPresenter.getHeadList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is registered for clicks, so any click here closes the screen.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes data, the same list the adapter was built over.
        headUrl = data.get(position).getImgUrl();
        // The nickname argument is null, so only the avatar is sent; the nickname screen calls the
        // same method with a null avatar URL instead.
        mPresenter.updateUserInfo(headUrl, null);
    }

    @Override
    public void getHeadListFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void getHeadListSuccess(List<XXYUpdateHeadBean> datas) {
        this.data.addAll(datas);
        // The adapter is built on the first load; any later load appends to data and refreshes it.
        if (adapter == null) {
            adapter = new XXYUpdateHeadAdapter(mContext, data);
            xxy_update_head_gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateUserInfoFail(String errorMsg) {
        ToastUtils.showToast(mContext, errorMsg);
    }

    @Override
    public void updateUserInfoSuccess(Object data) {
        // AppConfig changes only after the server confirms the update, so a failure leaves the old
        // avatar in place.
        AppConfig.setHeaderImg(headUrl);
        ToastUtils.showToast(mContext, "头像更新成功");
        finish();
    }
}
