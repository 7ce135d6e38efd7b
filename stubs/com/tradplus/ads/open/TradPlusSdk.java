package com.tradplus.ads.open;

import android.content.Context;

/**
 * Stand-in for the TradPlus ad SDK, which no registry here serves: it records that the SDK is
 * initialised, and the stand-in ads fail to load until it is.
 */
public class TradPlusSdk {
    private static String appId;

    public static void initSdk(Context context, String appId) {
        TradPlusSdk.appId = appId;
    }

    static boolean isInitialised() {
        return appId != null;
    }
}
