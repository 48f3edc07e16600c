package com.talvedor.sdk.download.aria.core.download;

import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.aria.core.Aria;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个地址的下载任务：在后台线程用 HTTP 下载到 downloadPath，已有部分文件时用 Range 续传；
 * 状态 0 失败、1 完成、2 停止、4 下载中，每次变化都写回下载记录并通知监听。
 */
public class DownloadTask implements Runnable {

    private final DownloadEntity entity;
    private volatile Thread thread;
    private volatile boolean stop;
    private volatile boolean cancel;

    public DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public String getKey() {
        return entity.getDownloadUrl();
    }

    public int getPercent() {
        return entity.getFileSize() <= 0 ? 0 : (int) (entity.getCurrentProgress() * 100 / entity.getFileSize());
    }

    public DownloadEntity getDownloadEntity() {
        return entity;
    }

    public boolean isRunning() {
        return thread != null;
    }

    /**
     * 设置文件保存的完整路径
     */
    public DownloadTask setDownloadPath(String downloadPath) {
        entity.setDownloadPath(downloadPath);
        entity.setFileName(new File(downloadPath).getName());
        return this;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        stop = false;
        cancel = false;
        entity.setState(4);
        DownloadFileUtil.save(entity);
        thread = new Thread(this, "xxy-download");
        thread.start();
    }

    public void resume() {
        start();
    }

    public synchronized void pause() {
        if (thread != null) {
            stop = true;
            return;
        }
        entity.setState(2);
        DownloadFileUtil.save(entity);
        Aria.getSchedulerListener().onTaskStop(this);
    }

    /**
     * 取消下载：删除文件和下载记录
     */
    public synchronized void cancel() {
        if (thread != null) {
            stop = true;
            cancel = true;
            return;
        }
        removeFileAndRecord();
    }

    private void removeFileAndRecord() {
        if (entity.getDownloadPath() != null) {
            new File(entity.getDownloadPath()).delete();
        }
        DownloadFileUtil.delete(entity.getUid(), entity.getDownloadUrl());
        Aria.getSchedulerListener().onTaskCancel(this);
    }

    @Override
    public void run() {
        Aria.DownloadSchedulerListener listener = Aria.getSchedulerListener();
        listener.onTaskPre(this);
        HttpURLConnection conn = null;
        int state;
        try {
            File file = new File(entity.getDownloadPath());
            long done = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(getKey()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append && done > 0) {
                // 服务器不支持断点续传，从头下载
                done = 0;
                listener.onNoSupportBreakPoint(this);
            }
            entity.setFileSize(done + Math.max(0, conn.getContentLength()));
            entity.setCurrentProgress(done);
            if (append) {
                listener.onTaskResume(this);
            } else {
                listener.onTaskStart(this);
            }
            int percent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; !stop && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    entity.setCurrentProgress(entity.getCurrentProgress() + n);
                    if (getPercent() != percent) {
                        percent = getPercent();
                        listener.onTaskRunning(this);
                    }
                }
            }
            state = stop ? 2 : 1;
        } catch (IOException e) {
            state = 0;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        synchronized (this) {
            thread = null;
            if (cancel) {
                removeFileAndRecord();
                return;
            }
            entity.setState(state);
            entity.setIsDownloadComplete(state == 1);
            DownloadFileUtil.save(entity);
        }
        if (state == 1) {
            listener.onTaskComplete(this);
        } else if (state == 2) {
            listener.onTaskStop(this);
        } else {
            listener.onTaskFail(this);
        }
    }
}
