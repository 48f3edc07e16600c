/*
 * Single-method callback; position is the index of the row whose delete was tapped.
 */
package com.talvedor.sdk.callback;

/**
 * 列表项删除回调
 */
public interface DeleteCallback {
    void onDelete(int position);
}
