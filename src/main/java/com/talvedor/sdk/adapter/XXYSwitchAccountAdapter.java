/*
 * Lists accounts logged in on this device; the row whose bean reports isLogin shows a current
 * marker instead of a switch button, and every row has a delete button. Taps go to the two
 * callbacks given at construction with the row position. Views are looked up on every bind, with
 * no holder.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSwitchAccountBean;
import com.talvedor.sdk.callback.DeleteCallback;
import com.talvedor.sdk.callback.SwitchAccountCallback;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 本机登录过的账号：当前账号只显示标记，其余可切换；每行都可删除记录
 */
public class XXYSwitchAccountAdapter extends XXYListAdapter<XXYSwitchAccountBean> {

    /**
     * Gets the position of the row whose delete button was tapped.
     */
    private DeleteCallback deleteCallback;
    private SwitchAccountCallback switchAccountCallback;

    public XXYSwitchAccountAdapter(Context context, List<XXYSwitchAccountBean> data,
                                   DeleteCallback deleteCallback, SwitchAccountCallback switchAccountCallback) {
        super(context, data);
        this.deleteCallback = deleteCallback;
        this.switchAccountCallback = switchAccountCallback;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_switch_account_item"), parent, false);
        }
        // This flag drives both views below in opposite directions, so a row shows either the
        // current marker or the switch button, never both.
        boolean isLogin = data.get(position).isLogin();
        ((TextView) convertView.findViewById(MResource.getViewId("xxy_switch_account_item_account"))).setText(data.get(position).getAccount());
        convertView.findViewById(MResource.getViewId("xxy_switch_account_item_current")).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        View switchView = convertView.findViewById(MResource.getViewId("xxy_switch_account_item_switch"));
        switchView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // Set on each bind, even while the view is hidden, so a recycled row reports its current
        // position rather than an earlier one.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccountCallback.onSwitchAccount(position);
            }
        });
        convertView.findViewById(MResource.getViewId("xxy_switch_account_item_delete")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCallback.onDelete(position);
            }
        });
        return convertView;
    }
}
