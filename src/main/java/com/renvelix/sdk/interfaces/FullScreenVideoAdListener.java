/*
 * Host callbacks for a full-screen video from load and cache through show, skip or completion to
 * close. onNoAD carries no code.
 */
package com.renvelix.sdk.interfaces;

/**
 * 全屏视频广告的回调（ADManager.videoListener）。
 */
public interface FullScreenVideoAdListener {
    void onError(int code, String msg);

    void onFullScreenVideoAdLoad();

    void onFullScreenVideoCached();

    void onAdShow();

    void onAdClose();

    void onSkippedVideo();

    void onVideoComplete();

    void onNoAD();
}
