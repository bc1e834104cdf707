// Stand-in for a loaded Pangle (TT) reward video: show plays the plain video ad over the activity;
// the reward is verified when it plays to its end and refused when the user closes it before.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StubAdView;

public class TTRewardVideoAd {
    final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean verify, int amount, String name);
        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        StubAdView.playVideo(activity, "穿山甲 激励视频", 0xFF2E7D32, l::onAdShow, l::onAdVideoBarClick, () -> {
            l.onVideoComplete();
            // The amount 1 and the name are fixed in this stub, while Pangle reports the reward
            // set for the slot.
            l.onRewardVerify(true, 1, "reward");
        }, ended -> {
            if (!ended) {
                l.onSkippedVideo();
                l.onRewardVerify(false, 0, "reward");
            }
            l.onAdClose();
        });
    }
}
