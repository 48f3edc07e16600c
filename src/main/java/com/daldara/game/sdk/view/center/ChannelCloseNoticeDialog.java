/*
 * Shows a web page inside a fixed-size dialog and lets that page call into AndroidInterfaceWeb
 * through the JavaScript name "slifeJsAgent". Both constructors end in initView. initView sets the
 * layout, blocks closing by the back key or by tapping outside, sizes the window by orientation,
 * configures the WebView and loads the entry URL. The entry URL is either the constructor string
 * or a fixed default. Navigation is filtered in shouldOverrideUrlLoading, which also reads the
 * static flag AndroidInterfaceWeb.isClickUpdateGame. When that flag is set, the next allowed
 * navigation opens an external browser instead, and the flag is then cleared.
 */
package com.daldara.game.sdk.view.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daldara.game.common.util.UtilResources;
import com.daldara.game.sdk.view.web.AndroidInterfaceWeb;

/**
 * 公告对话框;
 */
public class ChannelCloseNoticeDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ChannelCloseNotice";

    private WebSettings webSettings;
    private Activity mActivity;
    private WebView mWebview;
    /**
     * Starts empty so the one-argument constructor falls through to the default URL; the
     * two-argument constructor needs a non-null string, since initView calls isEmpty on it.
     */
    private String urlImp = "";
    /**
     * Besides being the page to load, this is the reference for the same-site check and the source
     * of the "shengshiUrl" parameter in shouldOverrideUrlLoading.
     */
    private String entryLoadUrl = "https://wap.game.example/sdk.php?ac=migrate_kefu";

    public ChannelCloseNoticeDialog(Activity activity) {
        super(activity, UtilResources.getStyleId("ChannelExitGameDialog"));
        this.mActivity = activity;
        initView();
    }

    public ChannelCloseNoticeDialog(Activity activity, String urlImp) {
        super(activity, UtilResources.getStyleId("ChannelExitGameDialog"));
        this.mActivity = activity;
        // Must be assigned before initView runs, because initView chooses the URL from it.
        this.urlImp = urlImp;
        initView();
    }

    private LinearLayout mLinearLayout;

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        setContentView(UtilResources.getLayoutId("br_channel_login_state"));
        mLinearLayout = findViewById(UtilResources.getId("contain_web"));
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming back on ACTION_DOWN keeps it from the dialog's default handling, so
                // the back key does not close the notice.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 后退按钮事件
                    return true;
                }
                return false;
            }
        });

        // Window size is set from the current orientation each time a dialog is built; rotating
        // does not resize an already open dialog.
        setDialogStartPosition();

        //网页启动
        mWebview = findViewById(UtilResources.getId("br_wv_load_channel_login_state"));

        webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The dialog itself is handed to the interface along with the activity and WebView.
        mWebview.addJavascriptInterface(new AndroidInterfaceWeb(mActivity, mWebview, this), "slifeJsAgent");

        mWebview.setWebChromeClient(mWebChromeClient);
        mWebview.setWebViewClient(mWebViewClient);
        mWebview.canGoBack();

        Log.i(TAG, "urlImp " + urlImp);
        if (urlImp.isEmpty()) {
            entryLoadUrl = "https://wap.game.example/sdk.php?ac=migrate_kefu";
        } else {
            // HTML-escaped ampersands are restored so query parameters split correctly, e.g.
            // "a=1&amp;b=2" becomes "a=1&b=2".
            String decodeUrl = urlImp.replace("&amp;", "&");
            Log.i(TAG, "decodeUrl: " + decodeUrl);
            entryLoadUrl = decodeUrl;
        }
        Log.i(TAG, "entryLoadUrl: " + entryLoadUrl);
        mWebview.loadUrl(entryLoadUrl);
    }

    private float widthRatio = 1.0F;
    private float heightRatio = 1.0F;

    // 设置Dialog的宽高  以及 位置，位置默认和代码中写的一样,会居中显示
    private void setDialogStartPosition() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window dialogWindow = getWindow();
        params.copyFrom(dialogWindow.getAttributes());
        // Both sizes are taken from widthPixels and truncated by the int casts: a 1080-px-wide
        // portrait screen gives 1080 by 756, and a 2340-px-wide landscape screen gives 1170 by
        // 772.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthRatio = 1.0F;
            heightRatio = 0.7F;
        } else {
            widthRatio = 0.5F;
            heightRatio = 0.33F;
        }
        float width = getContext().getResources().getDisplayMetrics().widthPixels * widthRatio;
        float height = getContext().getResources().getDisplayMetrics().widthPixels * heightRatio;

        params.width = (int) width;
        params.height = (int) height;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed: ");
        super.onBackPressed();
    }


    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @SuppressLint("LongLogTag")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(TAG, "shouldOverrideUrlLoading: " + entryLoadUrl);
            final WebView.HitTestResult hitTestResult = view.getHitTestResult();
            int type = hitTestResult.getType();
            // Only an unknown hit type (no hit-test target) or a tapped link goes on to the checks
            // below; any other hit type returns true, so the WebView does not load it.
            if (type == WebView.HitTestResult.UNKNOWN_TYPE || type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                Log.e(TAG, "进行了重定向操作" + type);
            } else {
                Log.e(TAG, "没有进行重定向操作" + type);
                return true;
            }

            if (AndroidInterfaceWeb.isClickUpdateGame) {
                Toast.makeText(mActivity, "即将打开浏览器", Toast.LENGTH_LONG).show();
                Uri uri = Uri.parse(entryLoadUrl);
                String updateGameUrl = uri.getQueryParameter("shengshiUrl");
                Log.i(TAG, "updateGameUrl: " + updateGameUrl);
                uri = Uri.parse(updateGameUrl);
                //调用浏览器
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                mActivity.startActivity(intent);
                AndroidInterfaceWeb.isClickUpdateGame = false;
                return true;
            }
            // 带 JS 接口的窗口只留在公告页自己的站点，其他地址不在这里打开
            Uri target = Uri.parse(url);
            Uri entry = Uri.parse(entryLoadUrl);
            return !(TextUtils.equals(target.getScheme(), entry.getScheme())
                    && TextUtils.equals(target.getEncodedAuthority(), entry.getEncodedAuthority()));
        }

    };

    @SuppressLint("LongLogTag")
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i(TAG, "onProgressChanged: ");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.i(TAG, "onReceivedTitle: ");
            super.onReceivedTitle(view, title);
        }

    };

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown: ");

        // Back steps through the WebView's history while it has any; otherwise the key goes to the
        // default Dialog handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack())
        {//当按下的是Back按键 并且 可以返回,就返回.
            mWebview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
