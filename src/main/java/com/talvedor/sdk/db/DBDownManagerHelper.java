/*
 * Opens the download-record database and creates its single table on first use.
 */
package com.talvedor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载记录数据库：每个用户（uid）的每个下载地址一条记录
 */
public class DBDownManagerHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "xxy_download.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE = "download_record";

    public DBDownManagerHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE (uid, download_url) pair is what lets DownloadFileUtil.save update an
        // existing row before inserting; is_complete holds 0 or 1, and id order gives newest-first
        // listing.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "uid TEXT NOT NULL, "
                + "download_url TEXT NOT NULL, "
                + "download_path TEXT, "
                + "file_name TEXT, "
                + "apk_img TEXT, "
                + "apk_package TEXT, "
                + "file_size INTEGER, "
                + "current_progress INTEGER, "
                + "state INTEGER, "
                + "is_complete INTEGER, "
                + "UNIQUE (uid, download_url))");
    }

    /**
     * Runs only when DB_VERSION exceeds the version stored on the device; it leaves the table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
