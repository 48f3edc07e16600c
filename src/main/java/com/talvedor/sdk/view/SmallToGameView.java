/*
 * A subset of SmallManagerView's callbacks with identical signatures: create, list and
 * smallToGame, each with a success and a failure method.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;

import java.util.List;

/**
 * 选择小号进入游戏
 */
public interface SmallToGameView {

    void createSmallSuccess(Object data);

    void createSmallFail(String msg);

    void getSmallListSuccess(List<XXYSmallListBean> data);

    void getSmallListFail(String msg);

    void smallToGameSuccess(XXYSmallToGameInfoBean data);

    void smallToGameFail(String msg);
}
