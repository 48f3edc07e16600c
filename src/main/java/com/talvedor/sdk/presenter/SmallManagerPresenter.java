/*
 * Manages smalls through XXYSdkModel and reports each result to a SmallManagerView; the operations
 * are listing, creating, renaming, marking one as default, deleting, and entering a game with one.
 * Every method subscribes one model call with a success consumer and an RxServerError, then
 * registers the subscription with mRxManager. No list is cached here, so after a create, rename,
 * default change or delete, the view must call getSmallList again to see the new state. The mUid
 * values passed to the other methods must be supplied by the caller.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.SmallManagerView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SmallManagerPresenter extends BasePresenter<SmallManagerView, XXYSdkModel> {

    /**
     * Fetches the full list with no paging or filter arguments, and the view receives it in one
     * call.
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
     * name, source and isDefault are forwarded unchanged. The view receives only an untyped
     * payload, not a created entry with its mUid.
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
     * The new name is sent with mUid. The presenter does not check that mUid belongs to a listed
     * small.
     */
    public void updateSmall(String mUid, String name) {
        mRxManager.add(mModel.updateSmall(mUid, name)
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
     * Only mUid is sent; the presenter does not clear any earlier default itself.
     */
    public void setDefaultSmall(String mUid) {
        mRxManager.add(mModel.setDefaultSmall(mUid)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.setDefaultSmallSuccess(o);
                    }
                }, new RxServerError() {
                    @Override
                    public void onError(Throwable e) {
                        // As everywhere in this class, a failure reduces to the message text,
                        // which may be null.
                        mView.setDefaultSmallFail(e.getMessage());
                    }
                }));
    }

    /**
     * Deletes by mUid. The untyped success payload is forwarded as is.
     */
    public void deleteSmall(String mUid) {
        mRxManager.add(mModel.deleteSmall(mUid)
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
     * mUid is forwarded unchanged. On failure the view gets only the message text.
     */
    public void smallToGame(String mUid) {
        // Success delivers an XXYSmallToGameInfoBean, the only typed result among this class's
        // calls besides the list.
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
