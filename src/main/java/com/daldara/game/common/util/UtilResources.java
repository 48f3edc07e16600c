/*
 * Looks up resource ids by name in the package of a statically held Context. initResourcesContext
 * must run before any lookup, and after destroy lookups fail until it is set again.
 */
package com.daldara.game.common.util;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class UtilResources {
    private static Context mContext;

    public static void initResourcesContext(Context context) {
        mContext = context;
    }

    public static void destroy() {
        mContext = null;
    }

    private static int getIdentifier(String name, String type) {
        // Returns 0 when no resource of that name and type exists.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public static int getStyleId(String name) {
        return getIdentifier(name, "style");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }
}
