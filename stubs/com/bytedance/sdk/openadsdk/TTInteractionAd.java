// Stand-in for a loaded Pangle (TT) interstitial: show lays the plain ad view over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StubAdView;

public class TTInteractionAd {
    private AdInteractionListener listener;

    TTInteractionAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onAdDismiss();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInteractionAd(Activity activity) {
        AdInteractionListener l = listener;
        StubAdView.showFullScreen(activity, "穿山甲 插屏", 0xFF00695C, l::onAdClicked, l::onAdDismiss);
        StubAdView.post(l::onAdShow);
    }
}
