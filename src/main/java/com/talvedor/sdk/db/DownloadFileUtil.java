/*
 * Reads and writes download records through the SQLiteDatabase from XXYApplication.getDbHelper(),
 * always filtered by uid so each user sees only their own rows. Rows are mapped to DownloadEntity
 * field by field, with is_complete stored as 0 or 1. Aria.load looks up records through
 * queryUserAll.
 */
package com.talvedor.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvedor.sdk.XXYApplication;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录的增删查，按用户（uid）区分
 */
public class DownloadFileUtil {

    /**
     * 该用户的全部下载记录，最新的在前
     */
    public static List<DownloadEntity> queryUserAll(String uid) {
        List<DownloadEntity> list = new ArrayList<>();
        // Ordering by id DESC puts the most recently inserted rows first; an unknown uid yields an
        // empty list.
        Cursor cursor = XXYApplication.getDbHelper().query(DBDownManagerHelper.TABLE, null,
                "uid = ?", new String[]{uid}, null, null, "id DESC");
        // The finally block closes the cursor even when a column lookup throws.
        try {
            while (cursor.moveToNext()) {
                DownloadEntity entity = new DownloadEntity();
                entity.setUid(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
                entity.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("download_url")));
                entity.setDownloadPath(cursor.getString(cursor.getColumnIndexOrThrow("download_path")));
                entity.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("file_name")));
                entity.setApkImg(cursor.getString(cursor.getColumnIndexOrThrow("apk_img")));
                entity.setApkPackage(cursor.getString(cursor.getColumnIndexOrThrow("apk_package")));
                entity.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
                entity.setCurrentProgress(cursor.getLong(cursor.getColumnIndexOrThrow("current_progress")));
                entity.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
                // Only 1 means complete; 0 or any other value reads as false.
                entity.setIsDownloadComplete(cursor.getInt(cursor.getColumnIndexOrThrow("is_complete")) == 1);
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 保存记录：该用户已有同一地址的记录就更新，否则新增
     */
    public static void save(DownloadEntity entity) {
        ContentValues values = new ContentValues();
        values.put("uid", entity.getUid());
        values.put("download_url", entity.getDownloadUrl());
        values.put("download_path", entity.getDownloadPath());
        values.put("file_name", entity.getFileName());
        values.put("apk_img", entity.getApkImg());
        values.put("apk_package", entity.getApkPackage());
        values.put("file_size", entity.getFileSize());
        values.put("current_progress", entity.getCurrentProgress());
        values.put("state", entity.getState());
        values.put("is_complete", entity.isDownloadComplete() ? 1 : 0);
        SQLiteDatabase db = XXYApplication.getDbHelper();
        // Update first: if a row for this uid and URL exists it is overwritten and update returns
        // 1, so no insert runs; with 0 rows changed the insert adds the record. Example: saving
        // progress twice for the same URL leaves one row.
        if (db.update(DBDownManagerHelper.TABLE, values, "uid = ? AND download_url = ?",
                new String[]{entity.getUid(), entity.getDownloadUrl()}) == 0) {
            db.insert(DBDownManagerHelper.TABLE, null, values);
        }
    }

    /**
     * 删除该用户某个地址的记录，返回删除的行数
     */
    public static int delete(String uid, String url) {
        // Returns 0 when no record matches; the unique pair means at most one row is removed.
        return XXYApplication.getDbHelper().delete(DBDownManagerHelper.TABLE,
                "uid = ? AND download_url = ?", new String[]{uid, url});
    }
}
