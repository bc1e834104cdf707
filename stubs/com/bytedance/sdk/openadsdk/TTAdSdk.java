// Stand-in for the Pangle (TT) ad SDK's entry point: init keeps the settings, getAdManager hands
// out the one TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        // Only stores the app id and name here, while Pangle's init also starts the SDK.
        MANAGER.setAppId(config.appId).setName(config.appName);
        Log.d("TTAdSdk", "init " + config.appId + (config.debug ? " debug" : ""));
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
