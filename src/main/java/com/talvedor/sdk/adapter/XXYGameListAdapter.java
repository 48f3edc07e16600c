/*
 * Binds game-list rows with an icon, name, intro and an action button. The button label comes from
 * the item's status, and a click calls one of five listener methods chosen by the status at click
 * time. The adapter never changes status itself, so a label only changes when getView runs again
 * after the item's status has changed.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYAppListBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 游戏列表：每行的按钮按状态显示并回调
 * status 0 未下载（下载），1 下载中（暂停），2 已暂停（继续），3 已下载（安装），4 已安装（打开）
 */
public class XXYGameListAdapter extends XXYListAdapter<XXYAppListBean> {

    /**
     * Indexed directly by status, so status must be 0 to 4; for example, 3 shows "安装". Any other
     * value throws ArrayIndexOutOfBoundsException while binding.
     */
    private static final String[] BUTTON_TEXT = {"下载", "暂停", "继续", "安装", "打开"};

    /**
     * Not null-checked, so a null listener fails on the first button click.
     */
    private OnDownloadClickListener listener;

    public XXYGameListAdapter(Context context, List<XXYAppListBean> data, OnDownloadClickListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_fragment_app_list_item"), parent, false);
            holder = new ViewHolder();
            holder.xxy_app_icon = convertView.findViewById(MResource.getViewId("xxy_app_icon"));
            holder.xxy_app_name = convertView.findViewById(MResource.getViewId("xxy_app_name"));
            holder.xxy_app_intro = convertView.findViewById(MResource.getViewId("xxy_app_intro"));
            holder.xxy_app_status = convertView.findViewById(MResource.getViewId("xxy_app_status"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final XXYAppListBean bean = data.get(position);
        ImageLoaderUtil.getInstance(context).loadImage(bean.getAppIcon(), holder.xxy_app_icon);
        holder.xxy_app_name.setText(bean.getAppName());
        holder.xxy_app_intro.setText(bean.getAppIntro());
        holder.xxy_app_status.setText(BUTTON_TEXT[bean.getStatus()]);
        // A new click listener replaces the old one on every bind, so a recycled button never
        // calls back with a stale position or item.
        holder.xxy_app_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is read when the button is clicked, not when the row is bound; for
                // example, status 2 calls resumeDownload(position). Status 0 and any unmatched
                // value start a download.
                switch (bean.getStatus()) {
                    case 1:
                        listener.pauseDownload(position);
                        break;
                    case 2:
                        listener.resumeDownload(position);
                        break;
                    case 3:
                        listener.installApk(position);
                        break;
                    case 4:
                        listener.openApk(position);
                        break;
                    default:
                        listener.startDownload(position);
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Every method gets the adapter position, not the item, so the receiver looks the item up in
     * its own list.
     */
    public interface OnDownloadClickListener {
        void startDownload(int position);

        void pauseDownload(int position);

        void resumeDownload(int position);

        void openApk(int position);

        void installApk(int position);
    }

    class ViewHolder {
        ImageView xxy_app_icon;
        TextView xxy_app_name;
        TextView xxy_app_intro;
        TextView xxy_app_status;
    }
}
