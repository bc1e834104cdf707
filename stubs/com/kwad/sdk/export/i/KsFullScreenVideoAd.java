// Stand-in for a loaded Kuaishou (KS) full-screen video: show lays the plain ad view over the
// activity; the video ends after PLAY_MILLIS on the main looper, and a close before that skips it.
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.kwad.sdk.video.VideoPlayConfig;

import standin.StubAdView;

public class KsFullScreenVideoAd {
    static final long PLAY_MILLIS = 3000;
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
        boolean[] ended = {false};
        Runnable end = () -> {
            ended[0] = true;
            l.onVideoPlayEnd();
        };
        StubAdView.showFullScreen(activity, "快手 全屏视频", 0xFFF57C00, l::onAdClicked, () -> {
            StubAdView.cancel(end);
            if (!ended[0]) {
                l.onSkippedVideo();
            }
            l.onPageDismiss();
        });
        StubAdView.post(l::onVideoPlayStart);
        StubAdView.postDelayed(end, PLAY_MILLIS);
    }
}
