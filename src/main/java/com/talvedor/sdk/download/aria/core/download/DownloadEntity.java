/*
 * Plain record of one download, with one field per download_record column; DownloadFileUtil copies
 * it to and from the database, and Aria creates fresh ones with uid, URL, image, package and state
 * 2.
 */
package com.talvedor.sdk.download.aria.core.download;

/**
 * 一条下载记录，按用户（uid）保存在下载数据库里。
 * state：0 失败，4 下载中，其余为已停止。
 */
public class DownloadEntity {

    /**
     * Together with downloadUrl it forms the key that save and delete match on.
     */
    private String uid;
    private String downloadUrl;
    private String downloadPath;
    private String fileName;
    private String apkImg;
    private String apkPackage;
    private long fileSize;
    /**
     * Saved to current_progress as an integer column, like fileSize.
     */
    private long currentProgress;
    private int state;
    /**
     * Saved as 1 or 0 in is_complete and read back as true only for 1.
     */
    private boolean isDownloadComplete;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getApkImg() {
        return apkImg;
    }

    public void setApkImg(String apkImg) {
        this.apkImg = apkImg;
    }

    public String getApkPackage() {
        return apkPackage;
    }

    public void setApkPackage(String apkPackage) {
        this.apkPackage = apkPackage;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(long currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isDownloadComplete() {
        return isDownloadComplete;
    }

    /**
     * Returns the same flag as isDownloadComplete; the two getters differ only in name.
     */
    public boolean getIsDownloadComplete() {
        return isDownloadComplete;
    }

    public void setIsDownloadComplete(boolean isDownloadComplete) {
        this.isDownloadComplete = isDownloadComplete;
    }
}
