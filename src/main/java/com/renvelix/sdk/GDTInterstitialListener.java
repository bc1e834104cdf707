/*
 * Relays GDT unified interstitial events to the manager's optional interaction listener and
 * reports status through the manager for the AdInfo it was built with. Unlike the Baidu listener,
 * the exposure report is sent here from onADExposure. Load failures pass on GDT's own error code
 * instead of a fixed one.
 */
package com.renvelix.sdk;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

/**
 * Callbacks for the GDT interstitial. Closing the ad loads the next one.
 */
class GDTInterstitialListener implements UnifiedInterstitialADListener {
  final ADManager manager;
  final AdInfo adInfo;

  GDTInterstitialListener(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void onADReceive() {
    Logger.logDebug("GDTInterstitialAD onADReceive");
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdLoad();
    }
    this.manager.reportAdStatus(1, this.adInfo, "GDT插屏广告加载成功");
  }

  @Override
  public void onNoAD(AdError adError) {
    Logger.logError("GDTInterstitialAD onNoAD:" + adError.getErrorCode() + "," + adError.getErrorMsg());
    if (this.manager.interactionListener != null) {
      // The listener receives GDT's code and message unchanged, while the status report keeps only
      // the message.
      this.manager.interactionListener.onError(adError.getErrorCode(), adError.getErrorMsg());
    }
    this.manager.reportAdStatus(0, this.adInfo, "GDT插屏广告加载失败：" + adError.getErrorMsg());
  }

  @Override
  public void onADExposure() {
    Logger.logDebug("GDTInterstitialAD onADExposure");
    AdConfig.showCount += 1;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdShow();
    }
    // The exposure text includes this entry's priority, and it is sent before the status-3 report.
    this.manager.reportExposure("广点通插屏广告,优先级：" + this.adInfo.getPriority());
    this.manager.reportAdStatus(3, this.adInfo, "GDT插屏广告显示成功");
  }

  @Override
  public void onADClicked() {
    Logger.logDebug("GDTInterstitialAD onADClicked");
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdClick();
    }
  }

  @Override
  public void onADClosed() {
    Logger.logDebug("GDTInterstitialAD onADClosed");
    // reloadAd runs before the dismissal callback reaches the interaction listener.
    this.manager.reloadAd(this.adInfo);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdDismiss();
    }
  }
}
