/*
 * Receives the result of a TT interstitial request for one entry. On load, the ad is kept on the
 * manager with a TTInterstitialInteractionListener attached, then interactionListener is told and
 * status 1 is reported. On error, both the listener and a status 0 report get the message. Unlike
 * the TT full-screen path, no retry budget is used.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

/**
 * TT interstitial load listener. The loaded ad waits in ttInteractionAd for InterstitialShowTask to show it.
 */
class TTInterstitialLoadListener implements TTAdNative.InteractionAdListener {
  final ADManager manager;
  final AdInfo adInfo;

  TTInterstitialLoadListener(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void onError(int code, String message) {
    Logger.logError("TTInteractionAD onError:" + code + "," + message);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onError(code, message);
    }
    this.manager.reportAdStatus(0, this.adInfo, "TT插屏广告加载失败：" + message);
  }

  @Override
  public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
    Logger.logDebug("TTInteractionAD onInteractionAdLoad");
    // Replaces any earlier ad held in ttInteractionAd.
    this.manager.ttInteractionAd = ttInteractionAd;
    // Attached before onInteractionAdLoad is called, so a show started from that callback is
    // tracked.
    ttInteractionAd.setAdInteractionListener(new TTInterstitialInteractionListener(this));
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdLoad();
    }
    this.manager.reportAdStatus(1, this.adInfo, "TT插屏广告加载成功");
  }
}
