/*
 * Immutable name/URL pair built from one entry of the float_items array in the login reply.
 */
package com.daldara.game.sdk.data.bean;

/**
 * 悬浮球菜单项
 */
public class FloatingItem {
    private final String name;
    private final String url;

    public FloatingItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
