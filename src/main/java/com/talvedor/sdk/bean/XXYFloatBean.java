/*
 * Float-ball menu entry built with either a local icon resource or an image URL plus link; the
 * fields the chosen constructor leaves out keep their defaults, null or 0.
 */
package com.talvedor.sdk.bean;

/**
 * 悬浮球菜单项：label 区分功能，name 为显示名；图标为本地资源 iconRes 或网络图片 img，自定义功能带 url
 */
public class XXYFloatBean {

    private String label;
    private String name;
    private int iconRes;
    private String img;
    private String url;

    public XXYFloatBean(String label, String name, int iconRes) {
        this.label = label;
        this.name = name;
        this.iconRes = iconRes;
    }

    /**
     * Used for entries whose icon is a network image; iconRes stays 0 here.
     */
    public XXYFloatBean(String label, String name, String img, String url) {
        this.label = label;
        this.name = name;
        this.img = img;
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
