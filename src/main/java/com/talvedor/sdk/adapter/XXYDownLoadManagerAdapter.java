/*
 * RecyclerView adapter for a download manager list: each row shows a DownloadEntity's icon, file
 * name and percentage progress bar, plus either a status button or an open button. The full bind
 * sets everything and wires the clicks. The payload bind redraws only progress, state and clicks,
 * so progress updates can skip reloading the icon and name. Clicks change no data themselves; they
 * forward the row position to the ManagerControlListener given at construction, choosing pause,
 * resume or start from the state seen at bind time.
 */
package com.talvedor.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.imageloader.ImageLoaderUtil;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.widget.FlikerProgressBar;

import java.util.List;

public class XXYDownLoadManagerAdapter extends RecyclerView.Adapter<XXYDownLoadManagerAdapter.ViewHolder> {

    private List<DownloadEntity> data;
    private Context context;
    private ManagerControlListener listener;

    public XXYDownLoadManagerAdapter(Context context, List<DownloadEntity> data, ManagerControlListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_activity_download_manager_item"), parent, false));
    }

    // state 0: failed (can resume), 4: running (can pause), otherwise stopped (can start)
    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ImageLoaderUtil.getInstance(context).loadImage(data.get(position).getApkImg(), holder.xxy_appLog);
        holder.xxy_app_name.setText(data.get(position).getFileName());
        // Zero or negative progress shows an empty bar without doing any division.
        if (data.get(position).getCurrentProgress() <= 0){
            holder.xxy_progressBar.setProgress(0);
        }else {
            // The percent is progress times 100 over file size, with the size floored at 1 to
            // avoid division by zero; for example, 512000 of 2048000 bytes gives 51200000 /
            // 2048000 = 25.
            int progressPro = (int) (data.get(position).getCurrentProgress() * 100 / Math.max(1, data.get(position).getFileSize()));
            holder.xxy_progressBar.setProgress(progressPro);
        }
        // Captured for the click handler below, so a click acts on the state as of this bind;
        // after the state changes, the row has to be rebound for the button to follow it.
        int progressState = data.get(position).getState();
        // A finished download hides the status button and shows open instead, whatever its state
        // code.
        if (data.get(position).isDownloadComplete()) {
            holder.xxy_down_status.setVisibility(View.GONE);
            holder.xxy_open.setVisibility(View.VISIBLE);
            holder.xxy_progressBar.finishLoad();
        }else {
            holder.xxy_down_status.setVisibility(View.VISIBLE);
            holder.xxy_open.setVisibility(View.GONE);
            // Reset first because holders are recycled and may carry a stopped flag from another
            // row; only the running state 4 leaves it false.
            holder.xxy_progressBar.setStop(false);
            if (progressState == 0) {
                holder.xxy_progressBar.setStop(true);
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_refresh"));
            } else if (progressState == 4) {
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_player"));
            }else {
                holder.xxy_progressBar.setStop(true);
                holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_stop"));
            }
        }
        // The position is fixed at bind time, so after items are inserted or removed the shifted
        // rows must be rebound, or clicks report the old index.
        holder.xxy_open.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openApk(position);
            }
        });
        holder.xxy_dele.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteTask(position);
            }
        });

        holder.xxy_down_status.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressState == 4){
                    listener.pauseTask(position);
                }else if (progressState == 0){
                    listener.resumeTask(position);
                }else {
                    listener.startTask(position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position, List<Object> payloads) {
        // Empty payloads mean a plain rebind request, so the full bind runs; the payload contents
        // are never read, and any non-empty list takes the partial path.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Uses the same percent formula as the full bind but without its zero check, so it
            // relies on the max(1, size) floor alone.
            int progressPro = (int) (data.get(position).getCurrentProgress() * 100 / Math.max(1, data.get(position).getFileSize()));
            holder.xxy_progressBar.setProgress(progressPro);
            int progressState = data.get(position).getState();
            if (data.get(position).isDownloadComplete()) {
                holder.xxy_down_status.setVisibility(View.GONE);
                holder.xxy_open.setVisibility(View.VISIBLE);
                holder.xxy_progressBar.finishLoad();
            }else {
                holder.xxy_down_status.setVisibility(View.VISIBLE);
                holder.xxy_open.setVisibility(View.GONE);
                holder.xxy_progressBar.setStop(false);
                if (progressState == 0) {
                    holder.xxy_progressBar.setStop(true);
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_refresh"));
                } else if (progressState == 4) {
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_player"));
                }else {
                    holder.xxy_progressBar.setStop(true);
                    holder.xxy_down_status.setImageResource(MResource.getDrawableId("xxy_download_stop"));
                }
            }
            // Handlers are set again here so the click logic sees the freshly read state and
            // position.
            holder.xxy_open.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openApk(position);
                }
            });
            holder.xxy_dele.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.deleteTask(position);
                }
            });

            holder.xxy_down_status.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressState == 4){
                        listener.pauseTask(position);
                    }else if (progressState == 0){
                        listener.resumeTask(position);
                    }else {
                        listener.startTask(position);
                    }
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each callback gets the adapter position, which the implementer maps back to the entry in the
     * list it supplied to the constructor.
     */
    public interface ManagerControlListener{
        void pauseTask(int position);
        void resumeTask(int position);
        void deleteTask(int position);
        void openApk(int position);
        void startTask(int position);
    }

    /**
     * Fields are package-visible so the adapter binds them directly; the ids are resolved by name
     * through MResource and must all exist in the item layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView xxy_app_name;
        ImageView xxy_down_status;
        ImageView xxy_dele;
        TextView xxy_open;
        FlikerProgressBar xxy_progressBar;
        ImageView xxy_appLog;

        public ViewHolder( View itemView) {
            super(itemView);
            xxy_app_name = itemView.findViewById(MResource.getViewId("xxy_app_name"));
            xxy_appLog = itemView.findViewById(MResource.getViewId("xxy_appLog"));
            xxy_dele = itemView.findViewById(MResource.getViewId("xxy_dele"));
            xxy_open = itemView.findViewById(MResource.getViewId("xxy_open"));
            xxy_down_status = itemView.findViewById(MResource.getViewId("xxy_down_status"));
            xxy_progressBar = itemView.findViewById(MResource.getViewId("xxy_progressBar"));
        }
    }
}
