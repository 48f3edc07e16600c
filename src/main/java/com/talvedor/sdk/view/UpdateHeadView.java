/*
 * Two callback pairs: the head image choices arrive as a list, and the profile update returns
 * untyped data.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYUpdateHeadBean;

import java.util.List;

/**
 * 修改头像
 */
public interface UpdateHeadView {

    void getHeadListSuccess(List<XXYUpdateHeadBean> data);

    void getHeadListFail(String msg);

    void updateUserInfoSuccess(Object data);

    void updateUserInfoFail(String msg);
}
