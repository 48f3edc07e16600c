/*
 * Singleton that turns activity lifecycle events into app-level callbacks. After initialize
 * registers it with the Application, it keeps two counters. Started activities fire
 * onAppForeground when the count goes from 0 to 1 and onAppBackground when it returns to 0.
 * Created activities fire onAppUIDestroyed when their count drops to 0. Callbacks are held in
 * registration order and no removal method exists.
 */
package com.talvedor.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用前后台监听：按 Activity 的生命周期计数
 */
public class AppMonitor implements Application.ActivityLifecycleCallbacks {

    private static final AppMonitor instance = new AppMonitor();
    /**
     * An ArrayList keeps duplicates, so registering the same callback twice makes it fire twice.
     */
    private final List<Callback> callbacks = new ArrayList<>();
    private int startedCount;
    private int createdCount;

    public static AppMonitor get() {
        return instance;
    }

    public void initialize(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void register(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only the first started activity fires: 0→1 fires,
        // 1→2 does not.
        if (startedCount++ == 0) {
            for (Callback callback : callbacks) {
                callback.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement tests the new value; stopping the last visible activity takes 1→0 and
        // fires, while switching screens starts the next activity before stopping the old one,
        // keeping the count above 0.
        if (--startedCount == 0) {
            for (Callback callback : callbacks) {
                callback.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only activities created after initialize are counted, so initialize has to run before
        // the first activity is created.
        if (--createdCount == 0) {
            for (Callback callback : callbacks) {
                callback.onAppUIDestroyed();
            }
        }
    }

    public interface Callback {
        void onAppForeground();

        void onAppBackground();

        void onAppUIDestroyed();
    }
}
