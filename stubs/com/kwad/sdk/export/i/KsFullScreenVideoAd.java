// Stand-in for a loaded Kuaishou (KS) full-screen video: show plays the plain video ad over the
// activity; it ends after StubAdView.PLAY_MILLIS, and a close before that skips it.
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.kwad.sdk.video.VideoPlayConfig;

import standin.StubAdView;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public KsFullScreenVideoAd(long creativeId) {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, VideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        StubAdView.playVideo(activity, "快手 全屏视频", 0xFFF57C00, l::onVideoPlayStart, l::onAdClicked, l::onVideoPlayEnd, ended -> {
            if (!ended) {
                l.onSkippedVideo();
            }
            l.onPageDismiss();
        });
    }
}
