/*
 * Relays MTG image interstitial events to the manager's optional interaction listener and reports
 * status through the manager for its AdInfo entry. Load results are reported as 1 and 0, a
 * successful show as 3 and a failed show as 4. A successful show also raises the shared counters.
 */
package com.renvelix.sdk;

import com.mintegral.msdk.out.InterstitialListener;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

/**
 * Callbacks for the MTG image interstitial. mtgImageShown is the flag InterstitialShowTask reads; closing
 * the ad or a failed show loads the next one.
 */
class MTGInterstitialListener implements InterstitialListener {
  final ADManager manager;
  final AdInfo adInfo;

  MTGInterstitialListener(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void onInterstitialLoadSuccess() {
    Logger.logDebug("MTGInterstitialAd onInterstitialLoadSuccess");
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdLoad();
    }
    this.manager.reportAdStatus(1, this.adInfo, "MTG插屏广告加载成功");
  }

  @Override
  public void onInterstitialLoadFail(String errorMsg) {
    Logger.logError("MTGInterstitialAd onInterstitialLoadFail:" + errorMsg);
    if (this.manager.interactionListener != null) {
      // MTG supplies only a message, so the listener gets the fixed code -2 with it.
      this.manager.interactionListener.onError(-2, "MTG插屏广告加载失败：" + errorMsg);
    }
    this.manager.reportAdStatus(0, this.adInfo, "MTG插屏广告加载失败：" + errorMsg);
  }

  @Override
  public void onInterstitialShowSuccess() {
    Logger.logDebug("MTGInterstitialAd onInterstitialShowSuccess");
    // Once this is set, InterstitialShowTask skips the MTG image branch, and nothing here sets it
    // back to false.
    AdConfig.mtgImageShown = true;
    AdConfig.showCount += 1;
    // The overall counter and the MTG-specific counter rise together, once per successful show.
    AdConfig.mtgShowCount += 1;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdShow();
    }
    this.manager.reportAdStatus(3, this.adInfo, "MTG插屏广告显示成功");
  }

  @Override
  public void onInterstitialShowFail(String errorMsg) {
    Logger.logError("MTGInterstitialAd onInterstitialShowFail:" + errorMsg);
    this.manager.reportAdStatus(4, this.adInfo, "MTG插屏广告显示失败：" + errorMsg);
    // A failed show gets a status-4 report and a reload, but the interaction listener gets no
    // onError call.
    this.manager.reloadAd(this.adInfo);
  }

  @Override
  public void onInterstitialAdClick() {
    Logger.logDebug("MTGInterstitialAd onInterstitialAdClick");
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdClick();
    }
  }

  @Override
  public void onInterstitialClosed() {
    Logger.logDebug("MTGInterstitialAd onInterstitialClosed");
    this.manager.reloadAd(this.adInfo);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdDismiss();
    }
  }
}
