// Stand-in for a loaded Kuaishou (KS) reward video: show lays the plain ad view over the activity;
// the video ends (and the reward is verified) after PLAY_MILLIS on the main looper.
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.kwad.sdk.video.VideoPlayConfig;

import standin.StubAdView;

public class KsRewardVideoAd {
    static final long PLAY_MILLIS = 3000;
    private RewardAdInteractionListener listener;

    public KsRewardVideoAd(long creativeId) {
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();
        void onPageDismiss();
        void onVideoPlayError(int code, int extra);
        void onVideoPlayEnd();
        void onVideoPlayStart();
        void onRewardVerify();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, VideoPlayConfig config) {
        RewardAdInteractionListener l = listener;
        Runnable end = () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
        };
        StubAdView.showFullScreen(activity, "快手 激励视频", 0xFFEF6C00, l::onAdClicked, () -> {
            StubAdView.cancel(end);
            l.onPageDismiss();
        });
        StubAdView.post(l::onVideoPlayStart);
        StubAdView.postDelayed(end, PLAY_MILLIS);
    }
}
