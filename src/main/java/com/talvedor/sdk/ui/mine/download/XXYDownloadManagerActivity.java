/*
 * Shows the user's downloaded and in-progress APK downloads and lets them start, pause, resume,
 * delete or open each one. On start it asks the presenter for all entries. querySuccess fills a
 * list that the adapter shares, and per-row callbacks from the adapter act on that list by
 * position. Download events arrive over EventBus on the main thread and update matching rows by
 * URL. Deletes go through the presenter and finish in unInstallApkSuccess, which relies on
 * deleteTask having recorded the row first.
 */
package com.talvedor.sdk.ui.mine.download;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.talvedor.sdk.XXYSdk;
import com.talvedor.sdk.adapter.XXYDownLoadManagerAdapter;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.download.FileHelper;
import com.talvedor.sdk.download.MySchedulerListener;
import com.talvedor.sdk.download.aria.core.Aria;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.aria.core.download.DownloadTask;
import com.talvedor.sdk.download.utils.Utils;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.DownloadManagerPresenter;
import com.talvedor.sdk.ui.XXYCustomerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.DownloadManagerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYDownloadManagerActivity extends BaseActivity<DownloadManagerPresenter, XXYSdkModel>
implements
        DownloadManagerView,
        XXYDownLoadManagerAdapter.ManagerControlListener {

    private ImageView xxy_switch_account_back;
    /**
     * The adapter gets this same list in querySuccess, so every add, remove or field change here
     * must be followed by a notify call. Adapter positions index straight into it.
     */
    private List<DownloadEntity> data = new ArrayList<>();
    private XXYDownLoadManagerAdapter managerAdapter;
    /**
     * Set by deleteTask and read later by unInstallApkSuccess, because the presenter's delete
     * result arrives after deleteTask has returned.
     */
    private int currentPosition;
    private RecyclerView xxy_download_view;
    private ImageView xxy_customServer;
    /**
     * The file chosen in openApk, kept so onActivityResult can install it once install permission
     * is granted.
     */
    private File apkFile;

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        XXYSdk.getInstance(mContext).uploadUserBehavior(getString(MResource.getStringId("xxy_download_manager")));
        // Results come back through querySuccess or queryFail.
        mPresenter.queryUserAll();
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_download_manager");
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
        EventBusUtils.register(this);
        Aria.download(this).addSchedulerListener(new MySchedulerListener(this));
        xxy_switch_account_back = findViewById(MResource.getViewId("xxy_switch_account_back"));
        xxy_download_view = findViewById(MResource.getViewId("xxy_download_view"));
        xxy_customServer = findViewById(MResource.getViewId("xxy_customServer"));
        xxy_download_view.setLayoutManager(new LinearLayoutManager(mContext));
        xxy_switch_account_back.setOnClickListener(this);
        xxy_customServer.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1004 is handled. Below Android O this branch does nothing, because
        // canRequestPackageInstalls exists only from O onward.
        if(requestCode==1004){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mContext.getPackageManager().canRequestPackageInstalls()) {
                    Utils.installAPK(apkFile,mContext);
                } else {
                    ToastUtils.showToast(mContext,"获取权限失败，请手动开启未知应用来源权限");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==MResource.getViewId("xxy_switch_account_back")){
            finish();
        }else if(v.getId()==MResource.getViewId("xxy_customServer")){
            readyGo(XXYCustomerActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressLoading(EventBusEvent<Object> msg) {
        // Code 18 replaces the matching row with the task's entity and moves it to the top. For
        // example, [A, B, C] with C matching becomes [C', A, B], so the whole list is refreshed.
        if(msg.getCode()==18){
            DownloadTask task= (DownloadTask) msg.getData();
            for (int i = 0; i < data.size(); i++) {
                if(TextUtils.equals(data.get(i).getDownloadUrl(),task.getKey())){
                    data.remove(i);
                    data.add(0,task.getDownloadEntity());
                    managerAdapter.notifyDataSetChanged();
                }
            }
        }else if (msg.getCode()==8||msg.getCode()==9){
            DownloadTask task= (DownloadTask) msg.getData();
            for (int i = 0; i < data.size(); i++) {
                if(TextUtils.equals(data.get(i).getDownloadUrl(),task.getKey())){
                    data.get(i).setIsDownloadComplete(task.getDownloadEntity().getIsDownloadComplete());
                    data.get(i).setState(task.getDownloadEntity().getState());
                    managerAdapter.notifyItemChanged(i,1);
                }
            }
        }else if(msg.getCode()==7){
            DownloadTask task= (DownloadTask) msg.getData();
            for (int i = 0; i < data.size(); i++) {
                if(TextUtils.equals(data.get(i).getDownloadUrl(),task.getKey())){
                    if(!data.get(i).getIsDownloadComplete()){
                        data.get(i).setCurrentProgress(task.getDownloadEntity().getCurrentProgress());
                        data.get(i).setFileSize(task.getDownloadEntity().getFileSize());
                        data.get(i).setState(task.getDownloadEntity().getState());
                        managerAdapter.notifyItemChanged(i,1);
                    }
                }
            }
        }
    }

    @Override
    public void openApk(int position) {
        // If the APK's package is already installed, the app is launched; otherwise the downloaded
        // file is opened from its stored path.
        if(MyUtil.isAppInstalled(mContext,data.get(position).getApkPackage())){
            PackageManager packageManager = getPackageManager();
            if(packageManager != null){
                Intent intent = packageManager.getLaunchIntentForPackage(data.get(position).getApkPackage());
                if(intent!=null){
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(mContext,"包名不对");
                }
            }

        }else{
            apkFile = new File(data.get(position).getDownloadPath());
           Utils.openFile(this,apkFile);
        }
    }

    @Override
    public void deleteTask(int position) {
        currentPosition = position;
        // Finished downloads and most unfinished ones are deleted through the presenter, with the
        // row removed in unInstallApkSuccess. Rows in state 4 are instead cancelled in the
        // download engine and removed here at once, with no presenter call.
        if(data.get(position).isDownloadComplete()){
            mPresenter.deleteApk(data.get(position));
        }else{
            if(data.get(position).getState()==4){
                Aria.download(this).load(data.get(currentPosition).getDownloadUrl(),data.get(currentPosition).getApkImg(),data.get(currentPosition).getApkPackage()).cancel();
                data.remove(currentPosition);
                managerAdapter.notifyDataSetChanged();
            }else{
                mPresenter.deleteApk(data.get(position));
            }

        }
    }

    @Override
    public void pauseTask(int position) {
        // Each Aria call loads the task by URL, image and package, matching how startTask created
        // it.
        Aria.download(this).load(data.get(position).getDownloadUrl(),data.get(position).getApkImg(),data.get(position).getApkPackage()).pause();
    }

    @Override
    public void querySuccess(List<DownloadEntity> list) {
        // New entries are appended to the current list, not used to replace it.
        data.addAll(list);
        // The adapter is created on the first result; later results only refresh it.
        if(managerAdapter==null){
            managerAdapter = new XXYDownLoadManagerAdapter(mContext,data,this);
            xxy_download_view.setAdapter(managerAdapter);
        }else{
            managerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void queryFail(String msg) {
        ToastUtils.showToast(mContext,msg);
    }

    @Override
    public void resumeTask(int position) {
        Aria.download(this).load(data.get(position).getDownloadUrl(),data.get(position).getApkImg(),data.get(position).getApkPackage()).resume();
    }

    @Override
    public void startTask(int position) {
        Aria.download(this)
                .load(data.get(position).getDownloadUrl(),data.get(position).getApkImg(),data.get(position).getApkPackage())
                .setDownloadPath(FileHelper.getFileDefaultPath()+ data.get(position).getFileName())
                .start();
    }

    @Override
    public void unInstallApkSuccess() {
        ToastUtils.showToast(mContext,"删除成功");
        // Removes the row that deleteTask recorded in currentPosition.
        data.remove(currentPosition);
        managerAdapter.notifyDataSetChanged();
    }

    @Override
    public void unInstallApkFailed(String msg) {
        ToastUtils.showToast(mContext,"刪除失败");
    }
}
