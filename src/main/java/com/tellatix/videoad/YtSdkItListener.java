/*
 * Carries no data; the host learns only whether init succeeded or failed.
 */
package com.tellatix.videoad;

/**
 * The outcome of a YtRewardedVideoAd constructor's init request.
 */
public interface YtSdkItListener {
    void onVideoAdItSuccess();

    void onVideoAdItFailure();
}
