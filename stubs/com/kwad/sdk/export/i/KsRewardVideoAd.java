// Stand-in for a loaded Kuaishou (KS) reward video: show plays the plain video ad over the
// activity; it ends (and the reward is verified) after StubAdView.PLAY_MILLIS.
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.kwad.sdk.video.VideoPlayConfig;

import standin.StubAdView;

public class KsRewardVideoAd {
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
        StubAdView.playVideo(activity, "快手 激励视频", 0xFFEF6C00, l::onVideoPlayStart, l::onAdClicked, () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
        }, ended -> l.onPageDismiss());
    }
}
