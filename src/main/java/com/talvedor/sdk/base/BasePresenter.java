/*
 * Presenter base: holds view, model and a CompositeDisposable that onDestroy clears; create builds
 * a presenter and its model by reflection.
 */
package com.talvedor.sdk.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter 基类：mView 为界面，mModel 为数据请求，mRxManager 收集订阅并在界面销毁时取消
 */
public abstract class BasePresenter<T, E> {

    public T mView;
    public E mModel;
    public CompositeDisposable mRxManager = new CompositeDisposable();

    /**
     * 按 view 所属类父类的泛型参数 <Presenter, Model> 创建两者并关联 view；父类没有泛型参数时返回 null
     */
    @SuppressWarnings("unchecked")
    public static <P extends BasePresenter> P create(Object view) {
        // Only the direct superclass is read: for class A extends BaseActivity<P, M>, the args are
        // P and M; a class extending A finds none there and gets null.
        Type type = view.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        try {
            P presenter = (P) ((Class<?>) args[0]).newInstance();
            presenter.mView = view;
            presenter.mModel = ((Class<?>) args[1]).newInstance();
            return presenter;
        } catch (Exception e) {
            // Any failure, such as a type argument without a public no-arg constructor, surfaces
            // as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public void onDestroy() {
        mRxManager.clear();
    }
}
