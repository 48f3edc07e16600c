/*
 * One callback pair whose updateUserInfo signatures match UpdateHeadView's.
 */
package com.talvedor.sdk.view;

/**
 * 修改昵称
 */
public interface UpdateNickNamView {

    void updateUserInfoSuccess(Object data);

    void updateUserInfoFail(String msg);
}
