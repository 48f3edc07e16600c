/*
 * Shows one app list of the type given in its arguments, and lets the user download, pause,
 * resume, install or open each entry. Loading runs through the presenter: getAppListSuccess fills
 * data and asks for local download records. querySuccess then sets each row's status from
 * installed packages and those records before binding the adapter. Event bus messages keep the
 * list current: codes 23 to 25 reload it with a search keyword. Codes 7, 8, 9 and 18 update the
 * row whose androidUrl equals the download task key. Bus registration starts in initView and ends
 * in onDestroy.
 */
package com.talvedor.sdk.ui.mine.applist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talvedor.sdk.adapter.XXYGameListAdapter;
import com.talvedor.sdk.base.BaseFragment;
import com.talvedor.sdk.bean.XXYAppListBean;
import com.talvedor.sdk.download.FileHelper;
import com.talvedor.sdk.download.MySchedulerListener;
import com.talvedor.sdk.download.aria.core.Aria;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.aria.core.download.DownloadTask;
import com.talvedor.sdk.download.utils.Utils;
import com.talvedor.sdk.event.EventBusEvent;
import com.talvedor.sdk.event.EventBusUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.presenter.AppListPresenter;
import com.talvedor.sdk.ui.mine.download.XXYDownloadManagerActivity;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;
import com.talvedor.sdk.view.AppListView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XXYAppListFragment extends BaseFragment<AppListPresenter, XXYSdkModel> implements AppListView, XXYGameListAdapter.OnDownloadClickListener {

    private ListView xxy_GameList;
    /**
     * Starts from the arguments, but is overwritten whenever a 23, 24 or 25 event arrives.
     */
    private int type;//0为游戏，1为推荐，2为应用
    private XXYGameListAdapter adapter;

    /**
     * The adapter is built on this same list instance, so it is only ever changed in place, never
     * reassigned.
     */
    private List<XXYAppListBean> data = new ArrayList<>();
    /**
     * Holds the file from the last installApk call, so onActivityResult can install it after the
     * unknown-sources permission is granted.
     */
    private File apkFile;

    /**
     * Passes the type through the arguments bundle, which the framework restores if the fragment
     * is recreated.
     */
    public static XXYAppListFragment newInstance(int type) {
        XXYAppListFragment fragment = new XXYAppListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_fragment_app_list");
    }

    @Override
    protected void initData() {
        // Bundle.getInt gives 0 when the key is absent.
        type = getArguments().getInt("type");
    }

    @Override
    protected void initView() {
        EventBusUtils.register(this);
        // Download scheduling callbacks for this fragment go to a listener bound to the host
        // activity.
        Aria.download(this).addSchedulerListener(new MySchedulerListener(mActivity));
        xxy_GameList = mView.findViewById(MResource.getViewId("xxy_GameList"));
    }

    @Override
    public void onStart() {
        super.onStart();
        //添加游戏列表
        mPresenter.getAppList(null, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressLoading(EventBusEvent<Object> event) {
        // 游戏
        if (event.getCode() == 23) {
            // Any fragment registered on the bus handles these codes. It switches its own type to
            // the one the code names and reloads with the keyword.
            type = 0;
            String searchAppName = (String) event.getData();
            mPresenter.getAppList(searchAppName, type);
            return;
        }

        // 推荐
        if (event.getCode() == 24) {
            type = 1;
            String searchAppName = (String) event.getData();
            mPresenter.getAppList(searchAppName, type);
            return;
        }

        // 应用
        if (event.getCode() == 25) {
            type = 2;
            String searchAppName = (String) event.getData();
            mPresenter.getAppList(searchAppName, type);
            return;
        }

        //下载完成
        if (event.getCode() == 18) {
            // Marks the first row whose URL matches the task key as status 3, and stores the saved
            // file path that installApk later opens.
            DownloadTask task = (DownloadTask) event.getData();

            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getAndroidUrl(), task.getKey())) {
                    data.get(i).setStatus(3);
                    data.get(i).setDownloadPath(task.getDownloadEntity().getDownloadPath());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }

        // Codes 8 and 9 both set the matching row to status 2.
        if (event.getCode() == 8 || event.getCode() == 9) {
            DownloadTask task = (DownloadTask) event.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getAndroidUrl(), task.getKey())) {
                    data.get(i).setStatus(2);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }

        // Code 7 sets the matching row to status 1, the same status querySuccess gives a stored
        // record whose state is 4.
        if (event.getCode() == 7) {
            DownloadTask task = (DownloadTask) event.getData();
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getAndroidUrl(), task.getKey())) {
                    data.get(i).setStatus(1);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            return;
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void startDownload(int position) {
        // The request emits a single boolean, which is true only when both storage permissions are
        // granted.
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // 用户已经同意该权限
                    String downloadPath = FileHelper.getFileDefaultPath() + data.get(position).getAppName();
                    if (!isInsideFolder(FileHelper.getFileDefaultPath(), downloadPath)) {
                        ToastUtils.showToast(mContext, "文件名无效，无法保存下载文件");
                        return;
                    }
                    //创建下载器
                    Aria.download(XXYAppListFragment.this)
                            .load(data.get(position).getAndroidUrl(), data.get(position).getAppIcon(), data.get(position).getApkPackage())
                            .setDownloadPath(downloadPath)//设置文件保存的完整路径
                            .start(); // 启动下载
                    //跳转到下载管理
                    XXYAppListFragment.this.readyGo(XXYDownloadManagerActivity.class);
                } else {
                    // 用户拒绝了该权限
                    ToastUtils.showToast(mContext, "读写权限被拒绝，无法保存下载文件");
                }
            }
        });

    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * check.
     */
    private static boolean isInsideFolder(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // The separator is appended so that base "/a/dl" does not accept "/a/dl2/x". A path
            // equal to the base itself also fails, because it lacks the trailing separator.
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    @Override
    public void pauseDownload(int position) {
        //暂停下载
        Aria.download(this).load(data.get(position).getAndroidUrl(), data.get(position).getAppIcon(), data.get(position).getApkPackage()).pause();
    }

    @Override
    public void resumeDownload(int position) {
        //恢复下载
        Aria.download(this).load(data.get(position).getAndroidUrl(), data.get(position).getAppIcon(), data.get(position).getApkPackage()).resume();
    }

    @Override
    public void openApk(int position) {
        // 获得包管理器
        PackageManager packageManager = mContext.getPackageManager();
        if (packageManager != null) {
            // 获得该应用程序的启动Intent
            Intent intent = packageManager.getLaunchIntentForPackage(data.get(position).getApkPackage());
            if (intent != null) {
                // setFlags replaces any flags already on the intent with NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                ToastUtils.showToast(mContext, "包名不对");
            }
        }
    }

    @Override
    public void installApk(int position) {
        // Uses the path saved from a download record or a code 18 event.
        apkFile = new File(data.get(position).getDownloadPath());
        Utils.openFile(mActivity, apkFile);
    }

    @Override
    public void getAppListSuccess(List<XXYAppListBean> xxyAppListBeans) {
        //去本地下载记录查询
        mPresenter.queryUserAll();
        data.clear();
        data.addAll(xxyAppListBeans);
    }

    @Override
    public void getAppListFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void querySuccess(List<DownloadEntity> downloadEntities) {
        // Installed apps get status 4 no matter what downloads exist. Otherwise, a record with the
        // same URL sets status 3, 1 or 2, and when several records match, the last one wins. Rows
        // with no record keep the status they came with.
        for (int i = 0; i < data.size(); i++) {
            //判断是否安装
            if (MyUtil.isAppInstalled(mContext, data.get(i).getApkPackage())) {
                data.get(i).setStatus(4);
            } else {
                for (int j = 0; j < downloadEntities.size(); j++) {
                    if (data.get(i).getAndroidUrl().equals(downloadEntities.get(j).getDownloadUrl())) {
                        if (downloadEntities.get(j).isDownloadComplete()) {
                            //下载完成未安装
                            data.get(i).setStatus(3);
                            data.get(i).setDownloadPath(downloadEntities.get(j).getDownloadPath());
                        } else {
                            if (downloadEntities.get(j).getState() == 4) {
                                data.get(i).setStatus(1);
                            } else {
                                data.get(i).setStatus(2);
                            }
                        }
                    }
                }
            }
        }
        // The adapter is created on the first successful query and only refreshed afterwards.
        if (adapter == null) {
            adapter = new XXYGameListAdapter(mContext, data, this);
            xxy_GameList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void queryFail(String msg) {
        ToastUtils.showToast(mContext, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Android O and later, code 1004 installs the kept apkFile if installing from unknown
        // sources is now allowed, or shows a toast otherwise. On older versions nothing happens.
        if (requestCode == 1004) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mContext.getPackageManager().canRequestPackageInstalls()) {
                    Utils.installAPK(apkFile, mContext);
                } else {
                    ToastUtils.showToast(mContext, "获取权限失败，请手动开启未知应用来源权限");
                }
            }
        }
    }
}
