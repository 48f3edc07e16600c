/*
 * Six callback pairs for listing, creating, updating, defaulting, deleting and entering the game
 * with small accounts. Only the list and smallToGame successes are typed; the other four pass
 * untyped Object data, and every failure passes a message.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYSmallListBean;
import com.talvedor.sdk.bean.XXYSmallToGameInfoBean;

import java.util.List;

/**
 * 小号管理
 */
public interface SmallManagerView {

    void getSmallListSuccess(List<XXYSmallListBean> data);

    void getSmallListFail(String msg);

    void createSmallSuccess(Object data);

    void createSmallFail(String msg);

    void updateSmallSuccess(Object data);

    void updateSmallFail(String msg);

    void setDefaultSmallSuccess(Object data);

    void setDefaultSmallFail(String msg);

    void deleteSmallSuccess(Object data);

    void deleteSmallFail(String msg);

    void smallToGameSuccess(XXYSmallToGameInfoBean data);

    void smallToGameFail(String msg);
}
