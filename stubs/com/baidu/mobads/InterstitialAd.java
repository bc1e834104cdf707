// Stand-in for the Baidu interstitial: loadAd answers on the main looper (fails for an unknown
// placement); showAd lays the plain ad view over the activity once the ad is ready.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import standin.StubAdView;

public class InterstitialAd {
    private final String placeId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StubAdView.post(() -> {
            if (!StubAdView.serves(placeId)) {
                listener.onAdFailed("no fill for place id " + placeId);
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        StubAdView.showFullScreen(activity, "百度 插屏", 0xFFC62828, listener::onAdClick, listener::onAdDismissed);
        StubAdView.post(listener::onAdPresent);
    }
}
