/*
 * Renders chat-type tabs from beans whose selected flag alone decides the look: a selected tab
 * gets the selected colour, bold text and a visible underline. Moving the selection means changing
 * the beans' flags and redrawing the list.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYTabBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 聊天类型标签，选中的标签加粗并显示下划线
 */
public class XXYTabAdapter extends XXYListAdapter<XXYTabBean> {

    public XXYTabAdapter(Context context, List<XXYTabBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_chat_tab_item"), parent, false);
            holder = new ViewHolder();
            holder.xxy_tab_title = convertView.findViewById(MResource.getViewId("xxy_tab_title"));
            holder.xxy_tab_line = convertView.findViewById(MResource.getViewId("xxy_tab_line"));
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse their stored holder.
            holder = (ViewHolder) convertView.getTag();
        }

        XXYTabBean bean = data.get(position);
        holder.xxy_tab_title.setText(bean.getName());
        holder.xxy_tab_title.setTextColor(context.getResources().getColor(MResource.getColorId(bean.isSelected() ? "xxy_chat_tab_selected" : "xxy_chat_tab_normal")));
        holder.xxy_tab_title.setTypeface(bean.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // INVISIBLE rather than GONE keeps the underline's space, so rows stay the same height
        // whether selected or not.
        holder.xxy_tab_line.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * Holds the title and underline views found when the row was first inflated.
     */
    class ViewHolder {
        TextView xxy_tab_title;
        View xxy_tab_line;
    }
}
