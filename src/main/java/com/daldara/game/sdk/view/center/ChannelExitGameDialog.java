/*
 * Asks the player to confirm closing the game with two buttons, and reports the choice through an
 * optional OnClickListener. onCreate sets the layout, makes outside touches cancel the dialog,
 * sizes the window by orientation, finds the buttons and then wires them. Confirm only calls
 * onConfirmClick and leaves the dialog open. Cancel calls onCancelClick and then always dismisses.
 */
package com.daldara.game.sdk.view.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.daldara.game.common.util.UtilResources;

/**
 * 关闭游戏对话框;
 */
public class ChannelExitGameDialog extends AlertDialog {
    private Button btCloseGame, btCancleCloseGame;
    /**
     * Read at click time, so it can be set any time before a button is pressed; a null listener
     * just skips the callbacks.
     */
    private OnClickListener listener;

    public ChannelExitGameDialog(Context context) {
        super(context, UtilResources.getStyleId("ChannelExitGameDialog"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UtilResources.getLayoutId("hjy_channel_exti_dialog"));
        setCanceledOnTouchOutside(true);
        setDialogStartPosition();
        // Must run before initEvent, which attaches listeners to the buttons found here.
        initView();
        initEvent();
    }

    private void initEvent() {
        btCloseGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here; closing it, or the game, is left to the
                // listener.
                if (null != ChannelExitGameDialog.this.listener) {
                    listener.onConfirmClick();
                }
            }
        });
        btCancleCloseGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != ChannelExitGameDialog.this.listener) {
                    listener.onCancelClick();
                }

                // Runs whether or not a listener is set, so cancel always closes the dialog.
                dismiss();
            }
        });
    }

    private void initView() {
        btCloseGame = findViewById(UtilResources.getId("hjy_bt_close"));
        btCancleCloseGame = findViewById(UtilResources.getId("hjy_bt_cancle_close"));
    }

    private float widthRatio = 1.0F;

    /*
     * 设置Dialog的宽高  以及 位置，位置默认和代码中写的一样
     */
    private void setDialogStartPosition() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window dialogWindow = getWindow();
        params.copyFrom(dialogWindow.getAttributes());
        // On a 1080-px-wide portrait screen the dialog is 1080 px wide; a 2340-px-wide landscape
        // screen gives 1170 px. The height always wraps the content.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthRatio = 1.0F;
        } else {
            widthRatio = 0.5F;
        }
        float width = getContext().getResources().getDisplayMetrics().widthPixels * widthRatio;

        params.width = (int) width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    private void setWidthRatio(float widthRatio){
        this.widthRatio = widthRatio;
    }

    /**
     * Replaces any earlier listener and returns this dialog, so it can be chained after the
     * constructor.
     */
    public ChannelExitGameDialog setOnClickListener(OnClickListener listener){
        this.listener = listener;
        return this;
    }

    public static interface OnClickListener{
        void onConfirmClick();
        void onCancelClick();
    }
}
