/*
 * Keeps the SDK's open activities in one synchronized list so clear() can finish them all at once.
 */
package com.talvedor.sdk.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录 SDK 打开的界面，clear() 关闭全部
 */
public class BaseAppManager {

    private static final BaseAppManager instance = new BaseAppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static BaseAppManager getInstance() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void clear() {
        // Iterates a copy so the loop is unaffected if an activity is removed from the list while
        // finishing.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
