/*
 * A dialog with two buttons that reports the user's choice to the listener as a code: 1 closes the
 * dialog first, while 2 leaves it showing so the caller decides what happens next.
 */
package com.daldara.game.sdk.widget.floating;

import android.app.Dialog;
import android.content.Context;

import com.daldara.game.common.util.UtilResources;

/**
 * 悬浮窗权限提示框：1 暂不开启（关闭提示），2 去设置
 */
public class FloatingDialog extends Dialog {

    public FloatingDialog(Context context, final OnFloatingDialogListener listener) {
        super(context, UtilResources.getStyleId("ChannelExitGameDialog"));
        setContentView(UtilResources.getLayoutId("br_floating_dialog"));
        findViewById(UtilResources.getId("br_bt_floating_continue")).setOnClickListener(v -> {
            // The dialog is dismissed before the callback, so the listener already sees it closed.
            dismiss();
            listener.floatingSettingType(1);
        });
        // The dialog stays showing; the listener has to dismiss it if that is wanted.
        findViewById(UtilResources.getId("br_bt_floating_setting")).setOnClickListener(v -> listener.floatingSettingType(2));
    }

    public interface OnFloatingDialogListener {
        void floatingSettingType(int settingType);
    }
}
