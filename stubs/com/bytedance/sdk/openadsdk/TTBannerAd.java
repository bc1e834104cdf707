// Stand-in for a loaded Pangle (TT) banner: its view is the plain ad view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StubAdView;

public class TTBannerAd {
    private final Context context;

    TTBannerAd(Context context) {
        this.context = context;
    }

    public View getBannerView() {
        return StubAdView.create(context, "穿山甲 Banner", 0xFF26A69A, () -> { }, () -> { });
    }
}
