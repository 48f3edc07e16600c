/*
 * Lists the accounts offered before entering a game, each row showing the account name and a
 * label: 主账号 (main account) when isBigAccount is true, otherwise 小号 (sub-account). Row views are
 * cached in a ViewHolder kept as the row's tag.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallToGameBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 进入游戏前选择账号：第一行是主账号，其后是小号
 */
public class XXYSmallToGameAdapter extends XXYListAdapter<XXYSmallToGameBean> {

    public XXYSmallToGameAdapter(Context context, List<XXYSmallToGameBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_small_to_game_item"), parent, false);
            holder = new ViewHolder();
            holder.xxy_small_account = convertView.findViewById(MResource.getViewId("xxy_small_account"));
            holder.xxy_small_type = convertView.findViewById(MResource.getViewId("xxy_small_type"));
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored when it was inflated, skipping the view
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.xxy_small_account.setText(data.get(position).getAccount());
        // The label comes only from isBigAccount, not from the row's position in the list.
        holder.xxy_small_type.setText(data.get(position).isBigAccount() ? "主账号" : "小号");
        return convertView;
    }

    class ViewHolder {
        TextView xxy_small_account;
        TextView xxy_small_type;
    }
}
