/*
 * Exposes a JavaScript bridge whose single method sets a process-wide flag; the constructor
 * arguments are accepted but not kept.
 */
package com.daldara.game.sdk.view.web;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 网页调用的 JS 接口（slifeJsAgent）
 */
public class AndroidInterfaceWeb {
    /**
     * 网页点了“更新游戏”，下一次跳转改为用浏览器打开新游戏地址
     */
    public static boolean isClickUpdateGame = false;

    public AndroidInterfaceWeb(Activity activity, WebView webView, Dialog dialog) {
    }

    /**
     * The annotation is what lets page script call this method on API 17 and later.
     */
    @JavascriptInterface
    public void updateGame() {
        // Static and never cleared here, so once set the flag stays true for every later reader in
        // the process.
        isClickUpdateGame = true;
    }
}
