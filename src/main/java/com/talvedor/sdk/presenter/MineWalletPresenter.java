/*
 * Loads the wallet's currency list from the model. It forwards the XXYMyWalletBean entries, or the
 * failure message, to MineWalletView.
 */
package com.talvedor.sdk.presenter;

import com.talvedor.sdk.base.BasePresenter;
import com.talvedor.sdk.bean.XXYMyWalletBean;
import com.talvedor.sdk.model.XXYSdkModel;
import com.talvedor.sdk.rx.RxServerError;
import com.talvedor.sdk.view.MineWalletView;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的钱包：货币列表
 */
public class MineWalletPresenter extends BasePresenter<MineWalletView, XXYSdkModel> {

    public void getCurrencyList() {
        // The list is passed on as emitted, with no filtering or copying. An empty list still
        // arrives through the success callback.
        mRxManager.add(mModel.getCurrencyList().subscribe(new Consumer<List<XXYMyWalletBean>>() {
            @Override
            public void accept(List<XXYMyWalletBean> data) throws Exception {
                mView.getCurrencyListSuccess(data);
            }
        }, new RxServerError() {
            @Override
            public void onError(Throwable t) {
                mView.getCurrencyListFail(t.getMessage());
            }
        }));
    }
}
