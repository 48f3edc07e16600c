/*
 * Presenter that loads an app list from mModel and the current user's saved download records, and
 * passes each result or error message to mView. getAppList subscribes to the model's Observable
 * and hands the Disposable to mRxManager. queryUserAll builds its own Observable that reads
 * DownloadFileUtil on an io thread and reports on the Android main thread. The two calls share no
 * state and may run in either order.
 */
package com.talvedor.sdk.presenter;

import android.annotation.SuppressLint;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYAppListBean;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.AppListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppListPresenter extends BasePresenter<AppListView, XXYSdkModel> {

    public void getAppList(String keyword, int type) {
        // keyword and type go to the model unchanged, and the Disposable returned by subscribe is
        // added to mRxManager.
        mRxManager.add(mModel.getAppList(keyword, type).subscribe(new Consumer<List<XXYAppListBean>>() {
            @Override
            public void accept(List<XXYAppListBean> xxyAppListBeans) throws Exception {
                mView.getAppListSuccess(xxyAppListBeans);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                // t.getMessage() is null when the Throwable carries no message, so getAppListFail
                // must accept null.
                mView.getAppListFail(t.getMessage());
            }
        }));
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is dropped.
     */
    @SuppressLint("CheckResult")
    public void queryUserAll() {
        Observable.create(new ObservableOnSubscribe<List<DownloadEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<DownloadEntity>> emitter) throws Exception {
                // The uid is read on the io thread at subscription time. Observable.create routes
                // an exception from the query to the error consumer.
                emitter.onNext(DownloadFileUtil.queryUserAll(AppConfig.getUid()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DownloadEntity>>() {
                    @Override
                    public void accept(List<DownloadEntity> entities) throws Exception {
                        mView.querySuccess(entities);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable t) {
                        mView.queryFail(t.getMessage());
                    }
                });


    }

}
