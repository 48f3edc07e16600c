/*
 * Hands out DownloadTask objects keyed by URL from one shared instance, reusing a running task and
 * otherwise building a new task from the current user's stored record or a fresh entity. One
 * static listener is stored here and read back through getSchedulerListener.
 */
package com.talvedor.sdk.download.aria.core;

import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.aria.core.download.DownloadTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载器入口：Aria.download(this).load(地址, 图标, 包名) 得到该地址的下载任务，
 * 再 setDownloadPath / start / pause / resume / cancel；下载记录按当前用户保存在下载数据库里。
 */
public class Aria {

    private static final Aria INSTANCE = new Aria();
    /**
     * Keyed by URL alone, so the same URL shares one entry across users; a new task replaces the
     * entry whenever the old one is not running.
     */
    private static final Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Starts as the no-op base listener, so events are ignored until one is set.
     */
    private static DownloadSchedulerListener listener = new DownloadSchedulerListener();

    public static Aria download(Object obj) {
        return INSTANCE;
    }

    /**
     * 设置下载事件的监听，后设置的替换先前的
     */
    public void addSchedulerListener(DownloadSchedulerListener schedulerListener) {
        listener = schedulerListener;
    }

    public static DownloadSchedulerListener getSchedulerListener() {
        return listener;
    }

    /**
     * 正在下载的任务直接返回；否则按该用户的下载记录（没有则新建）生成任务
     */
    public synchronized DownloadTask load(String url, String img, String apkPackage) {
        // Synchronized on the single instance, so concurrent loads of one URL cannot both create a
        // task.
        DownloadTask task = tasks.get(url);
        if (task != null && task.isRunning()) {
            return task;
        }
        DownloadEntity entity = null;
        // At most one record matches, given the table's unique uid and URL pair.
        for (DownloadEntity record : DownloadFileUtil.queryUserAll(AppConfig.getUid())) {
            if (url.equals(record.getDownloadUrl())) {
                entity = record;
            }
        }
        if (entity == null) {
            entity = new DownloadEntity();
            entity.setUid(AppConfig.getUid());
            entity.setDownloadUrl(url);
            entity.setApkImg(img);
            entity.setApkPackage(apkPackage);
            // State 2 is neither 0 nor 4, so a fresh entity counts as stopped.
            entity.setState(2);
        }
        task = new DownloadTask(entity);
        tasks.put(url, task);
        return task;
    }

    /**
     * 下载事件监听，按需覆写；回调在下载线程上
     */
    public static class DownloadSchedulerListener {

        public void onNoSupportBreakPoint(DownloadTask task) {
        }

        public void onTaskCancel(DownloadTask task) {
        }

        public void onTaskComplete(DownloadTask task) {
        }

        public void onTaskFail(DownloadTask task) {
        }

        public void onTaskPre(DownloadTask task) {
        }

        public void onTaskResume(DownloadTask task) {
        }

        public void onTaskRunning(DownloadTask task) {
        }

        public void onTaskStart(DownloadTask task) {
        }

        public void onTaskStop(DownloadTask task) {
        }
    }
}
