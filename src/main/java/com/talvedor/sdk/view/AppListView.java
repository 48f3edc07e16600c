/*
 * Callback contract for an app list screen, with one success/fail pair for fetching the app list
 * and one for querying download entities.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYAppListBean;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;

import java.util.List;

/**
 * 应用列表
 */
public interface AppListView {

    void getAppListSuccess(List<XXYAppListBean> data);

    void getAppListFail(String msg);

    void querySuccess(List<DownloadEntity> data);

    void queryFail(String msg);
}
