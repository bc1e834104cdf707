// Stand-in for the Mintegral (MTG) interstitial video: load answers on the main looper (fails for
// an unknown unit id); show plays the plain video ad over the activity.
package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;

import standin.StubAdView;

/**
 * Unlike Mintegral's SDK, this stub fetches nothing: load succeeds on the main looper only for a
 * numeric unit id, and show plays a placeholder overlay.
 */
public class MTGInterstitialVideoHandler {
    private final Activity activity;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean loaded;

    public MTGInterstitialVideoHandler(Activity activity, String unitId) {
        this.activity = activity;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAdView.post(() -> {
            loaded = StubAdView.serves(unitId);
            if (loaded) {
                listener.onLoadSuccess(unitId);
                listener.onVideoLoadSuccess(unitId);
            } else {
                listener.onVideoLoadFail("no fill for unit id " + unitId);
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onShowFail("no video loaded");
            return;
        }
        loaded = false;
        InterstitialVideoListener l = listener;
        StubAdView.playVideo(activity, "Mintegral 插屏视频", 0xFF6D4C41, l::onAdShow, () -> l.onVideoAdClicked(unitId), () -> {
            l.onVideoComplete(unitId);
            l.onEndcardShow(unitId);
        }, l::onAdClose);
    }

    public void clearVideoCache() {
        loaded = false;
    }
}
