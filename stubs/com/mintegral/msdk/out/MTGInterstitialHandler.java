// Stand-in for the Mintegral (MTG) image interstitial: preload answers on the main looper (fails
// for an unknown unit id); show lays the plain ad view over the activity once loaded.
package com.mintegral.msdk.out;

import android.app.Activity;

import standin.StubAdView;

public class MTGInterstitialHandler {
    private final Activity activity;
    private final String unitId;
    private InterstitialListener listener;
    private boolean loaded;

    public MTGInterstitialHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        StubAdView.post(() -> {
            loaded = StubAdView.serves(unitId);
            if (loaded) {
                listener.onInterstitialLoadSuccess();
            } else {
                listener.onInterstitialLoadFail("no fill for unit id " + unitId);
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onInterstitialShowFail("no ad loaded");
            return;
        }
        loaded = false;
        StubAdView.showFullScreen(activity, "Mintegral 插屏", 0xFF5D4037, listener::onInterstitialAdClick, listener::onInterstitialClosed);
        StubAdView.post(listener::onInterstitialShowSuccess);
    }
}
