/*
 * Singleton holding the floating-ball menu items that PlatformLogin stores after a successful
 * user-centre login. Each login replaces the list rather than merging into it.
 */
package com.daldara.game.sdk.data;

import com.daldara.game.sdk.data.bean.FloatingItem;

import java.util.List;

/**
 * 登录结果：悬浮球菜单项，登录前为 null
 */
public class LoginDataContainer {
    private static final LoginDataContainer INSTANCE = new LoginDataContainer();

    private List<FloatingItem> floatingItemList;

    public static LoginDataContainer getInstance() {
        return INSTANCE;
    }

    public List<FloatingItem> getFloatingItemList() {
        return floatingItemList;
    }

    public void setFloatingItemList(List<FloatingItem> floatingItemList) {
        this.floatingItemList = floatingItemList;
    }
}
