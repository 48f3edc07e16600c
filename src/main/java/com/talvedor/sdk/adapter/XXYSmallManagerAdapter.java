/*
 * Draws one row per sub-account and hands clicks on its switch, edit and delete views to the
 * XXYManagerCall given at construction, along with the row position. Row views are found once when
 * a row is inflated, kept in a ViewHolder stored as the row's tag, and reused when the row is
 * recycled.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 小号管理列表：显示小号名称、当前登录与默认标记，切换、删除、编辑按位置交给 XXYManagerCall
 */
public class XXYSmallManagerAdapter extends XXYListAdapter<XXYSmallListBean> {

    /**
     * Receives every button click from every row, so it must be non-null before any button is
     * tapped.
     */
    private XXYManagerCall managerCall;

    public XXYSmallManagerAdapter(Context context, List<XXYSmallListBean> data, XXYManagerCall managerCall) {
        super(context, data);
        this.managerCall = managerCall;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_small_manager_item"), parent, false);
            holder = new ViewHolder();
            holder.xxy_small_name = convertView.findViewById(MResource.getViewId("xxy_small_name"));
            holder.xxy_small_current = convertView.findViewById(MResource.getViewId("xxy_small_current"));
            holder.xxy_small_default = convertView.findViewById(MResource.getViewId("xxy_small_default"));
            holder.xxy_small_change = convertView.findViewById(MResource.getViewId("xxy_small_change"));
            holder.xxy_small_edit = convertView.findViewById(MResource.getViewId("xxy_small_edit"));
            holder.xxy_small_del = convertView.findViewById(MResource.getViewId("xxy_small_del"));
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the ViewHolder set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        // Both markers below are set to VISIBLE or GONE on every bind, because a recycled row
        // keeps whatever visibility it last had.
        XXYSmallListBean bean = data.get(position);
        holder.xxy_small_name.setText(bean.getmName());
        //当前登录的小号
        holder.xxy_small_current.setVisibility(bean.isCurrentLogin() ? View.VISIBLE : View.GONE);
        //默认小号
        holder.xxy_small_default.setVisibility(bean.isDefault() ? View.VISIBLE : View.GONE);

        // Listeners are set again on each bind because a recycled row would otherwise keep the
        // previous row's listener and report the wrong position; the captured position is the one
        // this row now shows.
        holder.xxy_small_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerCall.onManagerChange(position);
            }
        });
        holder.xxy_small_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerCall.onManagerEdit(position);
            }
        });
        holder.xxy_small_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                managerCall.onManagerDel(position);
            }
        });
        return convertView;
    }

    /**
     * 小号操作回调，参数为列表位置
     */
    public interface XXYManagerCall {
        //切换小号
        void onManagerChange(int position);

        //删除小号
        void onManagerDel(int position);

        //编辑小号
        void onManagerEdit(int position);
    }

    /**
     * Caches the six row views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        TextView xxy_small_name;
        TextView xxy_small_current;
        TextView xxy_small_default;
        TextView xxy_small_change;
        TextView xxy_small_edit;
        TextView xxy_small_del;
    }
}
