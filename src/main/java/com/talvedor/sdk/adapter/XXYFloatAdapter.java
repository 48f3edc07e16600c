/*
 * Binds floating-window grid cells. Row views are recycled through a holder stored in the view's
 * tag. Each item shows either a bundled drawable or an image loaded from its img URL, plus its
 * name. data and context come from XXYListAdapter.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYFloatBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;

import java.util.List;

/**
 * 悬浮窗功能格子：固定功能用本地图标，后台配置的功能用网络图片
 */
public class XXYFloatAdapter extends XXYListAdapter<XXYFloatBean> {

    public XXYFloatAdapter(Context context, List<XXYFloatBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is offered for reuse; the holder caches the child
        // lookups for later binds.
        if (convertView == null) {
            // attachToRoot is false, so the parent supplies the layout params but the list, not
            // the inflater, adds the view.
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_float_item"), parent, false);
            holder = new ViewHolder();
            holder.xxy_float_item_icon = convertView.findViewById(MResource.getViewId("xxy_float_item_icon"));
            holder.xxy_float_item_name = convertView.findViewById(MResource.getViewId("xxy_float_item_name"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XXYFloatBean bean = data.get(position);
        // One branch or the other sets the icon on every bind, so a recycled row does not keep the
        // previous item's image. An empty img falls back to getIconRes.
        if (MyUtil.isEmpty(bean.getImg())) {
            holder.xxy_float_item_icon.setImageResource(bean.getIconRes());
        } else {
            ImageLoaderUtil.getInstance(context).loadImage(bean.getImg(), holder.xxy_float_item_icon);
        }
        holder.xxy_float_item_name.setText(bean.getName());
        return convertView;
    }

    /**
     * Holds the two child views found once for each inflated row.
     */
    class ViewHolder {
        ImageView xxy_float_item_icon;
        TextView xxy_float_item_name;
    }
}
