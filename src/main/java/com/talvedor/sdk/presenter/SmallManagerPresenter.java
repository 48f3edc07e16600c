package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallManagerView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for managing smalls. Each method issues one model request and reports to
 * SmallManagerView. The createSmall, getSmallList and smallToGame methods match those in
 * SmallToGamePresenter and differ only in the view they report to.
 */
public class SmallManagerPresenter extends BasePresenter<SmallManagerView, XXYSdkModel> {

    /**
     * Loads the small list and hands it on unchanged. An empty list still counts as success.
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
                        mView.getSmallListFail(e.getMessage());
                    }
                }));
    }

    /**
     * isDefault is sent with the create request itself, so no separate setDefaultSmall call is
     * made here.
     */
    public void createSmall(String phone, String name, boolean isDefault) {
        mRxManager.add(mModel.createSmall(phone, name, isDefault)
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
     * The new name is sent with phone. The presenter does not check that phone belongs to a listed
     * small.
     */
    public void updateSmall(String phone, String name) {
        mRxManager.add(mModel.updateSmall(phone, name)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.updateSmallSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.updateSmallFail(e.getMessage());
                    }
                }));
    }

    /**
     * The list is not reloaded after this or any other change. Callers must call getSmallList to
     * refresh it.
     */
    public void setDefaultSmall(String phone) {
        mRxManager.add(mModel.setDefaultSmall(phone)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.setDefaultSmallSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.setDefaultSmallFail(e.getMessage());
                    }
                }));
    }

    /**
     * Deletes by phone. The untyped success payload is forwarded as is.
     */
    public void deleteSmall(String phone) {
        mRxManager.add(mModel.deleteSmall(phone)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.deleteSmallSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        mView.deleteSmallFail(e.getMessage());
                    }
                }));
    }

    /**
     * serverId is forwarded unchanged. On failure the view gets only the message text.
     */
    public void smallToGame(String serverId) {
        mRxManager.add(mModel.smallToGame(serverId)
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
