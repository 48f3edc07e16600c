/*
 * Covers a subset of the small operations for a SmallToGameView: listing, creating, and entering a
 * game with one. The three methods make the same model calls as their namesakes in
 * SmallManagerPresenter and differ only in the view that receives the results. Each subscribes one
 * XXYSdkModel call and registers the subscription with mRxManager, and nothing is stored between
 * calls.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallToGameView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SmallToGamePresenter extends BasePresenter<SmallToGameView, XXYSdkModel> {

    /**
     * The created entry does not come back as a typed bean, so the view has to call getSmallList
     * to learn its mUid.
     */
    public void createSmall(String name, String source, boolean isDefault) {
        mRxManager.add(mModel.createSmall(name, source, isDefault)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.createSmallSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.createSmallFail(e.getMessage());
                    }
                }));
    }

    /**
     * The list is handed over whole, and picking an mUid for smallToGame is left to the view.
     */
    public void getSmallList() {
        mRxManager.add(mModel.getSmallList()
                .subscribe(new Consumer<List<XXYSmallListBean>>() {
                    @Override
                    public void accept(List<XXYSmallListBean> xxySmallListBeans)
                            throws Exception {
                        mView.getSmallListSuccess(xxySmallListBeans);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // Only the message text reaches the view, and it may be null.
                        mView.getSmallListFail(e.getMessage());
                    }
                }));
    }

    /**
     * mUid is forwarded unchanged. The view gets the info bean on success or the message text on
     * failure.
     */
    public void smallToGame(String mUid) {
        mRxManager.add(mModel.smallToGame(mUid)
                .subscribe(new Consumer<XXYSmallToGameInfoBean>() {
                    @Override
                    public void accept(XXYSmallToGameInfoBean info) throws Exception {
                        mView.smallToGameSuccess(info);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.smallToGameFail(e.getMessage());
                    }
                }));
    }
}
