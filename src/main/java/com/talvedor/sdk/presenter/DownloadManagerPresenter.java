/*
 * Presenter for a download list: it deletes one downloaded APK file together with its database
 * record, and loads the current user's download records for mView. deleteApk sets no scheduler, so
 * its file and database work runs on the thread that calls it, and the view callback fires on that
 * thread too. queryUserAll reads on an io thread and delivers on the main thread. Neither
 * subscription is added to mRxManager.
 */
package com.talvedor.sdk.presenter;

import android.annotation.SuppressLint;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.config.AppConfig;
import com.talvedor.sdk.db.DownloadFileUtil;
import com.talvedor.sdk.download.aria.core.download.DownloadEntity;
import com.talvedor.sdk.download.utils.FileUtils;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.DownloadManagerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DownloadManagerPresenter extends BasePresenter<DownloadManagerView, XXYSdkModel> {

    @SuppressLint("CheckResult")
    public void deleteApk(final DownloadEntity info) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The file is deleted first, and the record is removed only if that succeeds, so a
                // failed file delete leaves the record in place.
                if (FileUtils.deleteFile(info.getDownloadPath())) {
                    // Only a count of exactly 1 means success. Any other count, such as 0 or 2,
                    // emits false.
                    if (DownloadFileUtil.delete(AppConfig.getUid(), info.getDownloadUrl()) == 1) {
                        emitter.onNext(true);
                    } else {
                        emitter.onNext(false);
                    }
                } else {
                    emitter.onNext(false);
                }
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    mView.unInstallApkSuccess();
                } else {
                    // Both false paths arrive here with a null message. Only a thrown exception
                    // reaches unInstallApkFailed with text.
                    mView.unInstallApkFailed(null);
                }
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.unInstallApkFailed(t.getMessage());
            }
        });
    }

    @SuppressLint("CheckResult")
    public void queryUserAll() {
        Observable.create(new ObservableOnSubscribe<List<DownloadEntity>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<DownloadEntity>> emitter) throws Exception {
                // The uid is read on the io thread when subscribed. Observable.create turns a
                // query exception into a call to the error consumer below.
                emitter.onNext(DownloadFileUtil.queryUserAll(AppConfig.getUid()));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DownloadEntity>>() {
                               @Override
                               public void accept(List<DownloadEntity> entities) throws Exception {
                                   mView.querySuccess(entities);
                               }
                           }
                        , new RxServerError() {
                            @Override
                            public void onError(Throwable t) {
                                mView.queryFail(t.getMessage());
                            }
                        });
    }
}
