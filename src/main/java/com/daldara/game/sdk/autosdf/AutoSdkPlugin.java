/*
 * Singleton that picks the channel SDK for this build. Each getAutoPlatformSdk call returns a new
 * Sy5144SdkImpl, so two calls give two separate instances.
 */
package com.daldara.game.sdk.autosdf;

import com.daldara.game.sdk.platform.IPlatformSdk;
import com.daldara.game.sdk.platform.sy5144new.Sy5144SdkImpl;

/**
 * 给出本包接入的渠道 SDK
 */
public class AutoSdkPlugin {
    private static final AutoSdkPlugin INSTANCE = new AutoSdkPlugin();

    public static AutoSdkPlugin getInstance() {
        return INSTANCE;
    }

    public IPlatformSdk getAutoPlatformSdk() {
        return new Sy5144SdkImpl();
    }
}
