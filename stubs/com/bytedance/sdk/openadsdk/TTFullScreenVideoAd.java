// Stand-in for a loaded Pangle (TT) full-screen video ad: show plays the plain video ad over the
// activity; a close before its end skips it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StubAdView;

public class TTFullScreenVideoAd {
    final String codeId;
    FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        StubAdView.playVideo(activity, "穿山甲 全屏视频", 0xFF00897B, l::onAdShow, l::onAdVideoBarClick, l::onVideoComplete, ended -> {
            if (!ended) {
                l.onSkippedVideo();
            }
            l.onAdClose();
        });
    }
}
