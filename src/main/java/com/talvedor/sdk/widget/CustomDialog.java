/*
 * Builds a Dialog from a caller's layout, using a style looked up by name through MResource;
 * setGravity moves its window and setBgRadius replaces the layout root's background with a rounded
 * one.
 */
package com.talvedor.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.talvedor.sdk.utils.MResource;

/**
 * 通用对话框：透明窗口，内容为传入的布局（背景由布局自己设置）
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutId) {
        super(context, MResource.getStyleId("TransDialogStyle"));
        setContentView(layoutId);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * 布局背景改为圆角（单位 dp），颜色不变；布局没有纯色背景时用白色
     */
    public void setBgRadius(int radius) {
        // The first child of the content frame is the layout root that setContentView inflated in
        // the constructor.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        Drawable old = root.getBackground();
        GradientDrawable background = new GradientDrawable();
        background.setColor(old instanceof ColorDrawable ? ((ColorDrawable) old).getColor() : Color.WHITE);
        // Converts dp to px: a radius of 8 at density 3 gives 24 px corners.
        background.setCornerRadius(radius * getContext().getResources().getDisplayMetrics().density);
        root.setBackground(background);
    }
}
