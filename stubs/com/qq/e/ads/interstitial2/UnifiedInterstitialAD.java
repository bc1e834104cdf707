// Stand-in for the GDT (Tencent) interstitial: loadAD answers on the main looper (no fill for an
// unknown placement); show lays the plain ad view over the activity once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.StubAdView;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAdView.post(() -> {
            if (!StubAdView.serves(posId)) {
                listener.onNoAD(new AdError(5004, "no fill for pos id " + posId));
                return;
            }
            valid = true;
            listener.onADReceive();
        });
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        if (!valid) {
            return;
        }
        valid = false;
        StubAdView.showFullScreen(activity, "广点通 插屏", 0xFF1976D2, listener::onADClicked, listener::onADClosed);
        StubAdView.post(listener::onADExposure);
    }
}
