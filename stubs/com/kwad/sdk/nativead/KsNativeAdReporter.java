// Stand-in for the Kuaishou (KS) ad SDK's native video play reporter: logs under "KsAdSDK".
package com.kwad.sdk.nativead;

import android.util.Log;

import com.kwad.sdk.export.i.KsNativeAd;

public class KsNativeAdReporter {
    public static void reportAdVideoPlayStart(KsNativeAd ad) {
        Log.d("KsAdSDK", "video play start " + ad.getAppName());
    }

    public static void reportAdVideoPlayEnd(KsNativeAd ad) {
        Log.d("KsAdSDK", "video play end " + ad.getAppName());
    }
}
