/*
 * Process-wide singleton holding the outcome of initialisation. PlatformInit sets the bulletin URL
 * from the server reply and the success flag from the final init code.
 */
package com.daldara.game.sdk.data;

/**
 * 初始化结果
 */
public class InitDataContainer {
    private static final InitDataContainer INSTANCE = new InitDataContainer();

    /**
     * False until PlatformInit reports code 1, and any later failure sets it back to false.
     */
    private boolean initSuc;
    /**
     * Set through optString, so a reply without bulletin_url stores an empty string rather than
     * null.
     */
    private String bulletinUrl;

    public static InitDataContainer getInstance() {
        return INSTANCE;
    }

    public boolean isInitSuc() {
        return initSuc;
    }

    public void setInitSuc(boolean initSuc) {
        this.initSuc = initSuc;
    }

    /**
     * 公告地址，为空时不显示公告
     */
    public String getBulletinUrl() {
        return bulletinUrl;
    }

    public void setBulletinUrl(String bulletinUrl) {
        this.bulletinUrl = bulletinUrl;
    }
}
