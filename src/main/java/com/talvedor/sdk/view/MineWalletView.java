/*
 * A single callback pair: success delivers the wallet entries as a list, failure a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYMyWalletBean;

import java.util.List;

/**
 * 我的钱包
 */
public interface MineWalletView {

    void getCurrencyListSuccess(List<XXYMyWalletBean> data);

    void getCurrencyListFail(String msg);
}
