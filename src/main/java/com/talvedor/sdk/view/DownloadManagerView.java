/*
 * Callback contract for the download manager: a pair for querying download entities and a pair for
 * uninstalling an APK.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.download.aria.core.download.DownloadEntity;

import java.util.List;

/**
 * 下载管理
 */
public interface DownloadManagerView {

    void querySuccess(List<DownloadEntity> data);

    void queryFail(String msg);

    void unInstallApkSuccess();

    void unInstallApkFailed(String msg);
}
