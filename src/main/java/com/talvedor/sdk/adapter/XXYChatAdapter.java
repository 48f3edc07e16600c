/*
 * RecyclerView adapter that shows a list of chat message beans, choosing one of two row layouts
 * from each bean's getType value. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder asks getItemViewType again so that its cast matches that holder. Both bind
 * helpers fill the avatar, nickname and message text in the same way. The list is held by
 * reference, so whoever changes it must notify the adapter.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYChatMessageBean;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.widget.CircleImageView;

import java.util.List;

public class XXYChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<XXYChatMessageBean> msgList;
    private  Context context;

    public XXYChatAdapter(Context context, List<XXYChatMessageBean> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    // viewType 0: incoming message, 1: outgoing message
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are looked up by resource name through MResource at runtime instead of through
        // compiled ids.
        switch (viewType){
            case 1:
                View toView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_chat_layout_msgto_list_item"),parent,false);
                return new ToUserMsgViewHolder(toView);
            case 0:
                View fromView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_chat_layout_msgfrom_list_item"),parent,false);
                return new FromUserMsgViewHolder(fromView);

        }
        // Types other than 0 and 1 get no holder, so every bean's getType must return one of those
        // two values.
        return null;
    }


    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        final XXYChatMessageBean msgBean = msgList.get(position);
        // Switching on the same type used in onCreateViewHolder makes each cast below match the
        // holder class that was created for it.
        switch (getItemViewType(position)){
            case 1:
                toMsgUserLayout((ToUserMsgViewHolder) holder,msgBean);
                break;
            case 0:
                fromMsgUserLayout((FromUserMsgViewHolder) holder,msgBean);
                break;
            // Any other type binds nothing.
            default:
                break;
        }
    }

    private void toMsgUserLayout(ToUserMsgViewHolder holder,final XXYChatMessageBean msgBean){
        // The default avatar drawable id is passed along with the sender's image for the loader to
        // use.
        ImageLoaderUtil.getInstance(context).loadImage(msgBean.getSendImg(),
                holder.xxy_chat_header, MResource.getDrawableId("xxy_icon_float_default_header"));
        holder.xxy_chat_nickName.setText(msgBean.getSendName());
        holder.xxy_chat_msg.setText(msgBean.getMessage());
    }

    /**
     * Same binding as toMsgUserLayout; the two differ only in which holder class, and so which
     * inflated layout, they receive.
     */
    private void fromMsgUserLayout(FromUserMsgViewHolder holder, final XXYChatMessageBean msgBean){
        ImageLoaderUtil.getInstance(context).loadImage(msgBean.getSendImg(),
                holder.xxy_chat_header, MResource.getDrawableId("xxy_icon_float_default_header"));
        holder.xxy_chat_nickName.setText(msgBean.getSendName());
        holder.xxy_chat_msg.setText(msgBean.getMessage());
    }

    @Override
    public int getItemCount() {
        return msgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type straight from the bean at that position, and both create and bind rely on
        // it.
        return msgList.get(position).getType();
    }


    /**
     * Both holders look up the same three view ids, so each of the two row layouts must define all
     * of them.
     */
    class ToUserMsgViewHolder extends RecyclerView.ViewHolder {

        private TextView xxy_chat_nickName;
        private CircleImageView xxy_chat_header;
        private TextView xxy_chat_msg;

        public ToUserMsgViewHolder( View itemView) {
            super(itemView);
            xxy_chat_nickName = itemView.findViewById(MResource.getViewId("xxy_chat_nickName"));
            xxy_chat_header = itemView.findViewById(MResource.getViewId("xxy_chat_header"));
            xxy_chat_msg = itemView.findViewById(MResource.getViewId("xxy_chat_msg"));

        }
    }

    class FromUserMsgViewHolder extends RecyclerView.ViewHolder {

        private TextView xxy_chat_nickName;
        private CircleImageView xxy_chat_header;
        private TextView xxy_chat_msg;

        public FromUserMsgViewHolder( View itemView) {
            super(itemView);
            xxy_chat_nickName = itemView.findViewById(MResource.getViewId("xxy_chat_nickName"));
            xxy_chat_header = itemView.findViewById(MResource.getViewId("xxy_chat_header"));
            xxy_chat_msg = itemView.findViewById(MResource.getViewId("xxy_chat_msg"));

        }
    }
}
