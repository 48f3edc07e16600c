/*
 * Holds one selectable price entry. The price is kept as text alongside a selection flag.
 */
package com.talvedor.sdk.bean;

/**
 * @Name: XXYRechargePlatformBean
 */

public class XXYRechargePlatformBean {
    private boolean isSelected;
    private String price;

    /**
     * This is the only constructor, so both values must be given; note that price comes before
     * isSelected. Because there is no no-argument constructor, a tool that needs one cannot create
     * this class.
     */
    public XXYRechargePlatformBean(String price, boolean isSelected){
        this.isSelected = isSelected;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
