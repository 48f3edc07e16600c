/*
 * Base for the SDK's activities. onCreate registers with BaseAppManager, sets the layout from
 * initLayoutId, builds mPresenter from the subclass's type arguments, then calls initView and
 * initData; onDestroy removes the activity and ends the presenter. It also offers a dialog-sized
 * window, status bar colouring and shortcuts to start other activities.
 */
package com.talvedor.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 界面基类：setContentView，按泛型参数创建 presenter，再依次 initView、initData
 */
public abstract class BaseActivity<T extends BasePresenter, E> extends Activity implements View.OnClickListener {

    protected Context mContext;
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered so BaseAppManager.clear() can finish it; removed again in onDestroy.
        BaseAppManager.getInstance().addActivity(this);
        // The layout is set before initView so its views exist when initView looks them up, and
        // the presenter is made before initView and initData so both can use it.
        setContentView(initLayoutId());
        mPresenter = BasePresenter.create(this);
        initView();
        initData();
    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
    }

    /**
     * 弹窗样式的界面：宽为屏幕短边的 90%，高随内容
     */
    protected void initWindow() {
        // The shorter screen side keeps the width the same in either orientation: at 1080x2400 the
        // window is 1080 * 9 / 10 = 972 pixels wide.
        int width = Math.min(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        getWindow().setLayout(width * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 状态栏颜色，darkIcons 为 true 时状态栏文字为深色
     */
    protected void initStatusColor(int color, boolean darkIcons) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(darkIcons ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseAppManager.getInstance().removeActivity(this);
        // mPresenter is null when create found no type arguments on the subclass's direct
        // superclass.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
