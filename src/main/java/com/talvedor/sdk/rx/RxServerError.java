/*
 * Adapts RxJava's error Consumer so that subclasses implement onError instead of accept.
 */
package com.talvedor.sdk.rx;

import io.reactivex.functions.Consumer;

/**
 * 请求失败的统一回调，错误交给 onError
 */
public abstract class RxServerError implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) {
        onError(throwable);
    }

    public abstract void onError(Throwable t);
}
