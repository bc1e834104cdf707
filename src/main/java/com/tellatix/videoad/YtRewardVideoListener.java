/*
 * Host callbacks for reward video. Compared with YtFullRewardVideoListener, it adds onVideoAdCp,
 * which is separate from onVideoAdPlayEnd, as the point to grant a reward.
 */
package com.tellatix.videoad;

/**
 * Reward video callbacks, each with the slot's ad id. onVideoAdCp means the video was watched to
 * the end: the reward is earned.
 */
public interface YtRewardVideoListener {
    void onVideoAdPreLoadSuccess(String adid);

    void onVideoAdPreLoadFail(String adid);

    void onVideoAdLoadSuccess(String adid);

    void onVideoAdPlayStart(String adid);

    void onVideoAdPlayEnd(String adid);

    void onVideoAdClick(String adid);

    void onVideoAdCp(String adid);

    void onVideoAdClose(String adid);
}
