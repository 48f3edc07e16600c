/*
 * Shows and closes one app-wide loading dialog from static methods, with the current dialog kept
 * in a shared static field. Each showLoading overload first closes any dialog still showing, then
 * inflates a layout looked up by name through MResource and starts its animated indicator. It then
 * wraps the view in a dialog that the user cannot cancel, sizes and centres its window, and shows
 * it. dismissLoading closes it again, and the dismiss listener then stops the indicator.
 */
package com.talvedor.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.widget.loadingview.AVLoadingIndicatorView;

/**============================================================================
 * 加载动画对话框
 *=============================================================================
 */
public class LoadingDialog {

    /**
     * Holds only the most recently shown dialog; each showLoading closes it before replacing it,
     * and dismissLoading acts on that one alone.
     */
    private static Dialog loadingDialog;

	/**------------------------------------------------------------------------
	 * 关闭加载动画对话框
	 *-------------------------------------------------------------------------
	 */
	public static void dismissLoading() {
		// The field is not cleared after dismissing, so a later call finds isShowing false and
		// does nothing. A call before any showLoading finds null and also does nothing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

    /**------------------------------------------------------------------------
     * 显示加载动画对话框
     *-------------------------------------------------------------------------
     * @param context 上下文对象
     */
	public static void showLoading(Context context) {
        // Closing the earlier dialog first stops a visible one from being orphaned when the static
        // field is overwritten below.
        dismissLoading();
        //创建视图
        View view = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_dialog_loading"), null);
        //设置加载动画
        final AVLoadingIndicatorView load_avi = view.findViewById(MResource.getViewId("load_avi"));
        // The indicator is chosen by its name string. The message overload skips this call and
        // keeps whatever the layout sets.
        load_avi.setIndicator("LineScalePulseOutRapidIndicator");
        load_avi.show();
        //设置对话框
        loadingDialog = new Dialog(context, MResource.getStyleId("TransDialogStyle"));
        loadingDialog.setContentView(view);
        // With both cancel paths off, neither the back key nor an outside tap closes it, so only
        // dismissLoading does.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        //设置窗体属性
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // The window spans the full screen width, while its height shrinks to the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        // The edited params object only takes effect once it is written back here.
        dialogWindow.setAttributes(params);
        dialogWindow.setWindowAnimations(MResource.getStyleId("PopWindowAnimStyle"));

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the animation however the dialog is dismissed.
                load_avi.hide();
            }
        });
        //显示对话框
        loadingDialog.show();
	}

	/**------------------------------------------------------------------------
	 * 显示加载动画对话框
	 *-------------------------------------------------------------------------
	 * @param context 上下文对象
	 * @param message 提示信息数据
	 */
	public static void showLoading(Context context, String message) {
        dismissLoading();
        //创建视图
		View view = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_dialog_loading"), null);
		//设置加载动画
		final AVLoadingIndicatorView load_avi = view.findViewById(MResource.getViewId("load_avi"));
		TextView load_msg = view.findViewById(MResource.getViewId("load_msg"));
		load_avi.show();
		// Shown as given; a null message leaves the text view empty.
		load_msg.setText(message);
        //设置对话框
		loadingDialog = new Dialog(context, MResource.getStyleId("TransDialogStyle"));
		loadingDialog.setContentView(view);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
		//设置窗体属性
		Window dialogWindow = loadingDialog.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();

		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(params);
		dialogWindow.setWindowAnimations(MResource.getStyleId("PopWindowAnimStyle"));

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                load_avi.hide();
            }
        });
		//显示对话框
        loadingDialog.show();
	}

}
