/*
 * Single-method callback taking the index of the row whose switch button was tapped.
 */
package com.talvedor.sdk.callback;

/**
 * 列表项切换账号回调
 */
public interface SwitchAccountCallback {
    void onSwitchAccount(int position);
}
