/*
 * SVideoChannel calls present, then dismiss after SPLASH_MILLIS, with any clicks in between; fail
 * comes instead of all of them.
 */
package com.tellatix.videoad;

/**
 * Splash callbacks, each with the slot's ad id; a failure carries a code mapped by CodeMapper.
 */
public interface YtSplashADListener {
    void onSplashAdPresent(String adid);

    void onSplashAdClick(String adid);

    void onSplashAdDismiss(String adid);

    void onSplashAdFail(int code, String adid);
}
