/*
 * Resolves resource ids by name and type through Resources.getIdentifier, using the context held
 * by XXYSdk and its package name; each public method only fixes the type string.
 */
package com.talvedor.sdk.utils;

import android.content.Context;

import com.talvedor.sdk.XXYSdk;

/**
 * 按名称查找资源 id：在 SDK 拿到的上下文（XXYSdk.getInstanceContext()）所在的包里查找。
 * 找不到时返回 0。
 */
public class MResource {

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    private static int getId(String name, String type) {
        // XXYSdk.getInstanceContext() must be set before any lookup, since the context is
        // dereferenced without a check.
        Context context = XXYSdk.getInstanceContext();
        // getIdentifier does a name lookup on each call, so callers that resolve inside loops or
        // on every click pay that cost each time.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
