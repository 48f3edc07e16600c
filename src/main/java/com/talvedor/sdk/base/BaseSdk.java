package com.talvedor.sdk.base;

/**
 * SDK 入口基类：按子类的泛型参数创建 presenter 与 model
 */
public class BaseSdk<T extends BasePresenter, E> {

    protected T mPresenter;

    public BaseSdk() {
        mPresenter = BasePresenter.create(this);
    }
}
