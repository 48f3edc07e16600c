/*
 * Application subclass that, in onCreate, stores itself as the static instance, builds the
 * download database helper and registers an AppMonitor callback that cancels any toast when the
 * app goes to the background or its UI is destroyed. Static methods then expose the writable
 * database, the stored instance and a second Application handed in through
 * getInstance(Application), which initAssets uses to read its splash asset. getDbHelper depends on
 * init having run first, since helper is only assigned there.
 */
package com.talvedor.sdk;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.talvedor.sdk.bean.XXYAssetsSplash;
import com.talvedor.sdk.db.DBDownManagerHelper;
import com.talvedor.sdk.utils.AppMonitor;
import com.talvedor.sdk.utils.FileUtils;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;

public class XXYApplication extends MultiDexApplication {

    private static DBDownManagerHelper helper;
    private static XXYApplication xxyApplication;
    private static Application splashApplication;
    private boolean showSplash = true;

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }



    public void init(){
        // Set before initDb so that getInstance returns this running object rather than building a
        // new one.
        xxyApplication = this;
        initDb();
        //APP生命管理
        AppMonitor.get().initialize(this);
        AppMonitor.get().register(new AppMonitor.Callback() {
            @Override
            public void onAppForeground() {
            }

            @Override
            public void onAppBackground() {
                ToastUtils.cancelToast();
            }

            @Override
            public void onAppUIDestroyed() {
                ToastUtils.cancelToast();
            }
        });
    }

    public void showSplash(boolean isShowSplash){
    }

    private void initAssets(){
        String splashJson = FileUtils.redAssetFile(splashApplication, "xxy_splash.txt");
        if (!MyUtil.isEmpty(splashJson)) {
            Gson gson = new Gson();
            XXYAssetsSplash assetsSplash = gson.fromJson(splashJson, XXYAssetsSplash.class);
            String isShowSplash = assetsSplash.getIsShowSplash();
            // Only the exact text true or false changes showSplash; null or any other value keeps
            // the default true.
            if ("false".equals(isShowSplash) || "true".equals(isShowSplash)){
                try {
                    showSplash = Boolean.parseBoolean(isShowSplash);
                }catch (Exception ignored){
                }
            }
        }
    }

    private void initDb() {
        helper = new DBDownManagerHelper(this);
    }

    /**
     * Each call asks the helper for its writable database, and the helper stays null until init
     * has run.
     */
    public static SQLiteDatabase getDbHelper() {
        return helper.getWritableDatabase();
    }

    public static XXYApplication getInstance(Application splash){
        if (null == xxyApplication){
            // An object made here has not gone through onCreate, so init has not run for it.
            xxyApplication = new XXYApplication();
        }
        // Replaced on every call, even when the instance already exists.
        splashApplication = splash;
        return xxyApplication;
    }

    public static XXYApplication getInstance(){
        if (null == xxyApplication){
            xxyApplication = new XXYApplication();
        }
        return xxyApplication;
    }

    public static Application getSplashInstance(){
        return splashApplication;
    }

}
