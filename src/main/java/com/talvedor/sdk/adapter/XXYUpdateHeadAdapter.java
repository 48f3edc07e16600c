/*
 * Shows the selectable avatars as images, each loaded from the bean's image URL through
 * ImageLoaderUtil.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvedor.sdk.bean.XXYUpdateHeadBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 可选头像列表
 */
public class XXYUpdateHeadAdapter extends XXYListAdapter<XXYUpdateHeadBean> {

    public XXYUpdateHeadAdapter(Context context, List<XXYUpdateHeadBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_update_head_item"), parent, false);
        }
        // The image view is looked up on every bind because this adapter keeps no holder.
        ImageView image = convertView.findViewById(MResource.getViewId("xxy_update_head_item_image"));
        // Every bind starts a load of this row's URL into the same view, even for a recycled row;
        // the default header drawable id is passed along with the URL and target view.
        ImageLoaderUtil.getInstance(context).loadImage(data.get(position).getImgUrl(), image,
                MResource.getDrawableId("xxy_icon_float_default_header"));
        return convertView;
    }
}
