/*
 * Host callbacks for full-screen video. Unlike YtRewardVideoListener, it has no reward-earned
 * callback, only play end.
 */
package com.tellatix.videoad;

/**
 * Full-screen video callbacks, each with the slot's ad id.
 */
public interface YtFullRewardVideoListener {
    void onFullVideoAdPreLoadSuccess(String adid);

    void onFullVideoAdPreLoadFail(String adid);

    void onFullVideoAdLoadSuccess(String adid);

    void onFullVideoAdPlayStart(String adid);

    void onFullVideoAdPlayEnd(String adid);

    void onFullVideoAdClick(String adid);

    void onFullVideoAdClose(String adid);
}
