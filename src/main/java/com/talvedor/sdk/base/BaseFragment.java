/*
 * Base for the SDK's fragments: onCreateView inflates the layout into mView, builds mPresenter
 * from the subclass's type arguments, then calls initView and initData, and onDestroy ends the
 * presenter. Unlike BaseActivity it does not register with BaseAppManager.
 */
package com.talvedor.sdk.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：mView 为根布局，按泛型参数创建 presenter，再依次 initView、initData
 */
public abstract class BaseFragment<T extends BasePresenter, E> extends Fragment implements View.OnClickListener {

    protected View mView;
    protected Context mContext;
    protected Activity mActivity;
    protected T mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = mActivity;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(initLayoutId(), container, false);
        mPresenter = BasePresenter.create(this);
        initView();
        initData();
        return mView;
    }

    protected abstract int initLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
    }

    protected void readyGo(Class<?> clazz) {
        // Relies on mActivity, which is set only in onCreateView.
        startActivity(new Intent(mActivity, clazz));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
