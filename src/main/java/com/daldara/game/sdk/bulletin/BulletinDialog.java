/*
 * Dialog that loads a bulletin URL into a WebView. Its style, layout and view ids are looked up by
 * name through UtilResources, which must therefore be initialised first.
 */
package com.daldara.game.sdk.bulletin;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.daldara.game.common.util.UtilResources;

/**
 * 公告对话框：显示公告网页，关闭后回调 onClose
 */
public class BulletinDialog extends Dialog {

    public BulletinDialog(Activity activity, String url, final OnCloseListener onCloseListener) {
        super(activity, UtilResources.getStyleId("ChannelExitGameDialog"));
        setContentView(UtilResources.getLayoutId("br_bulletin_dialog"));
        ((WebView) findViewById(UtilResources.getId("br_wv_bulletin"))).loadUrl(url);
        findViewById(UtilResources.getId("br_bt_bulletin_close")).setOnClickListener(v -> dismiss());
        // Any dismissal, whether by the close button, back or a cancel, reaches onCloseListener,
        // which must not be null.
        setOnDismissListener(dialog -> onCloseListener.onClose());
    }

    public interface OnCloseListener {
        void onClose();
    }
}
