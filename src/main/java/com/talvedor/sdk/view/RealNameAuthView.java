/*
 * Two callback pairs: reading the real-name record returns a typed bean, while saving it returns
 * untyped Object data.
 */
package com.talvedor.sdk.view;

import com.talvedor.sdk.bean.XXYRealNameAuthBean;

/**
 * 实名认证
 */
public interface RealNameAuthView {

    void getRealNameAuthSuccess(XXYRealNameAuthBean data);

    void getRealNameAuthFail(String msg);

    void saveRealNameAuthSuccess(Object data);

    void saveRealNameAuthFail(String msg);
}
