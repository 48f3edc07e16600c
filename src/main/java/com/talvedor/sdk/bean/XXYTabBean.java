/*
 * Tab state whose name is fixed at construction while selected can change; XXYTabAdapter styles
 * each tab from that flag alone.
 */
package com.talvedor.sdk.bean;

/**
 * 横向标签：名称与是否选中
 */
public class XXYTabBean {

    private String name;
    private boolean selected;

    public XXYTabBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
