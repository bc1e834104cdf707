// Stand-in for the Pangle (TT) ad SDK's older entry point: the same TTAdManager as TTAdSdk's.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    public static TTAdManager getInstance(Context context) {
        return TTAdSdk.getAdManager();
    }
}
