/*
 * Hosts a WebView for a URL passed in the extras, optionally appending the stored uid and token,
 * and handles non-web links itself. In recharge mode those links open an external app, and leaving
 * the page notifies the pay listener; otherwise the links are ignored. Back navigation walks the
 * WebView history first and closes the screen only at its start.
 */
package com.talvedor.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvedor.sdk.XXYManagerListener;
import com.talvedor.sdk.base.BaseActivity;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.utils.MResource;
import com.talvedor.sdk.utils.MyUtil;
import com.talvedor.sdk.utils.ToastUtils;

/**
 * 网页界面：extras title（标题）、url（地址）、isCheckToken（默认 true：已登录时地址带上 uid 和 token，
 * 登录前打开的协议页传 false）、isRecharge（充值页：页面里非 http 的支付跳转交给对应的支付应用）
 */
public class XXYWebActivity extends BaseActivity {

    private ImageView xxy_web_back;
    private TextView xxy_web_title;
    private WebView xxy_web_view;
    private boolean isRecharge;

    @Override
    protected int initLayoutId() {
        return MResource.getLayoutId("xxy_activity_web");
    }

    @Override
    protected void initView() {
        xxy_web_back = findViewById(MResource.getViewId("xxy_web_back"));
        xxy_web_title = findViewById(MResource.getViewId("xxy_web_title"));
        xxy_web_view = findViewById(MResource.getViewId("xxy_web_view"));
        xxy_web_back.setOnClickListener(this);
        xxy_web_view.getSettings().setJavaScriptEnabled(true);
        xxy_web_view.getSettings().setDomStorageEnabled(true);
        xxy_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match on http also covers https. Returning false lets the WebView load
                // http and file links itself.
                if (url.startsWith("http") || url.startsWith("file")) {
                    return false;
                }
                // Any other scheme is kept out of the WebView. Outside recharge mode it is dropped
                // silently; in recharge mode it goes to whatever app handles the URI, with a toast
                // if none does.
                if (isRecharge) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast(mContext, "未安装对应的支付应用");
                    }
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        initStatusColor(Color.WHITE, true);
        // The WebViewClient set in initView reads this field on every link, so it must be set
        // before loadUrl.
        isRecharge = getIntent().getBooleanExtra("isRecharge", false);
        xxy_web_title.setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        if (MyUtil.isEmpty(url)) {
            ToastUtils.showToast(mContext, "页面地址为空");
            return;
        }
        // Both conditions are needed: the extra, which defaults to true, and a non-empty stored
        // token. Uri.Builder keeps any existing query, appends uid and token after it, and encodes
        // both values.
        if (getIntent().getBooleanExtra("isCheckToken", true) && !MyUtil.isEmpty(AppConfig.getToken())) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("uid", AppConfig.getUid())
                    .appendQueryParameter("token", AppConfig.getToken()).toString();
        }
        xxy_web_view.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == MResource.getViewId("xxy_web_back")) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The back view and back presses share this method, so each press steps back one page
        // before the activity closes.
        if (xxy_web_view.canGoBack()) {
            xxy_web_view.goBack();
        } else {
            if (isRecharge) {
                // 离开支付页：告诉游戏，支付结果由 getPayResult 查询
                XXYManagerListener.getInstance().getPayListener().payExit();
            }
            finish();
        }
    }
}
