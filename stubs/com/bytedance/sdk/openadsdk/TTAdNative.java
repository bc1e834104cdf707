// Stand-in for the Pangle (TT) ad SDK's loader: a load answers on the main looper, with an ad for
// a placement (code id) the stand-in serves and an error for any other.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StubAdView;

public class TTAdNative {
    static final int NO_FILL = 20001;
    final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);
        void onBannerAdLoad(TTBannerAd ad);
    }

    private static boolean noFill(AdSlot slot, ErrorListener listener) {
        if (StubAdView.serves(slot.codeId)) {
            return false;
        }
        listener.onError(NO_FILL, "no fill for code id " + slot.codeId);
        return true;
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        StubAdView.post(() -> {
            if (!noFill(slot, listener::onError)) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId));
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        StubAdView.post(() -> {
            if (!noFill(slot, listener::onError)) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.codeId));
                listener.onRewardVideoCached();
            }
        });
    }

    /** Answers within the time-out (a stand-in never waits for a network). */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // The timeout argument is ignored and onTimeout is never called in this stub, while Pangle
        // calls onTimeout when no splash ad has loaded within that time.
        StubAdView.post(() -> {
            if (!noFill(slot, listener::onError)) {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        StubAdView.post(() -> {
            if (!noFill(slot, listener::onError)) {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        StubAdView.post(() -> {
            if (!noFill(slot, listener::onError)) {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }
}
