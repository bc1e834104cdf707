/*
 * Runnable that makes sure the shared manager.ttAdNative exists, then sends one splash request
 * whose result goes to a new TTSplashLoadListener.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.renvelix.sdk.entity.AdInfo;

/**
 * Loads the TT splash for its AdInfo; TTSplashLoadListener shows it when it arrives. The SDK's own
 * load time-out is the splash time-out given to showSplashAD.
 */
class TTSplashLoader implements Runnable {
  final ADManager manager;
  final AdInfo adInfo;

  TTSplashLoader(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void run() {
    if (this.manager.ttAdNative == null) {
      this.manager.ttAdNative = AdManagerHolder.getAdManager(ADManager.activity, this.adInfo.getAppId()).createAdNative(ADManager.activity);
    }
    // The accepted image size is fixed at 1080 by 1920 whatever the screen, and deep links are
    // allowed. The code id is the only per-ad value in the slot.
    AdSlot adSlot = new AdSlot.Builder().setCodeId(this.adInfo.getCodeId()).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).build();
    this.manager.ttAdNative.loadSplashAd(adSlot, new TTSplashLoadListener(this), this.manager.splashTimeout);
  }
}
