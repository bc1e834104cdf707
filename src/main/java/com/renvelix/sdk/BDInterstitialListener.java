/*
 * Relays Baidu interstitial events to the manager's optional interaction listener and reports
 * load, show and failure status through the manager, each with the AdInfo entry it was built with.
 * Every listener call has a null check, so status reports still go out when no interaction
 * listener is set.
 */
package com.renvelix.sdk;

import com.baidu.mobads.InterstitialAdListener;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

/**
 * Callbacks for the Baidu interstitial. The exposure report is sent by InterstitialShowTask when it shows
 * the ad; closing the ad loads the next one.
 */
class BDInterstitialListener implements InterstitialAdListener {
  final ADManager manager;
  /**
   * This is the entry whose load and show outcomes are reported, and it is passed back to reloadAd
   * on dismissal.
   */
  final AdInfo adInfo;

  BDInterstitialListener(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void onAdReady() {
    Logger.logDebug("BDInterstitialAd onAdReady");
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdLoad();
    }
    this.manager.reportAdStatus(1, this.adInfo, "百度插屏广告加载成功");
  }

  @Override
  public void onAdPresent() {
    Logger.logDebug("BDInterstitialAd onAdPresent");
    // The shared show counter rises on presentation, not on load, so a loaded ad that never
    // appears is not counted.
    AdConfig.showCount += 1;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdShow();
    }
    this.manager.reportAdStatus(3, this.adInfo, "百度插屏广告显示成功");
  }

  @Override
  public void onAdClick() {
    Logger.logDebug("BDInterstitialAd onAdClick");
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdClick();
    }
  }

  @Override
  public void onAdDismissed() {
    Logger.logDebug("BDInterstitialAd onAdDismissed");
    this.manager.reloadAd(this.adInfo);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdDismiss();
    }
  }

  @Override
  public void onAdFailed(String reason) {
    Logger.logError("BDInterstitialAd onAdFailed:" + reason);
    if (this.manager.interactionListener != null) {
      // Baidu supplies only a reason string, so the listener gets the fixed code -2 with it.
      this.manager.interactionListener.onError(-2, "百度插屏广告加载失败：" + reason);
    }
    this.manager.reportAdStatus(0, this.adInfo, "百度插屏广告加载失败：" + reason);
  }
}
