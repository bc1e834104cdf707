/*
 * Receives click, show and dismiss events of a TT interstitial; TTInterstitialLoadListener
 * attaches it on load. It reaches the manager and adInfo through that outer link. A show raises
 * the shared counters and sends an exposure report and status 3. A dismiss asks the manager to
 * reload the same entry before interactionListener is told.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.util.Logger;

/**
 * Interaction callbacks of a shown TT interstitial. Its dismissal loads the next one.
 */
class TTInterstitialInteractionListener implements TTInteractionAd.AdInteractionListener {
  final TTInterstitialLoadListener outer;

  TTInterstitialInteractionListener(TTInterstitialLoadListener outer) {
    this.outer = outer;
  }

  @Override
  public void onAdClicked() {
    Logger.logDebug("TTInteractionAD onAdClicked");
    if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onInteractionAdClick();
    }
  }

  @Override
  public void onAdShow() {
    Logger.logDebug("TTInteractionAD onAdShow");
    AdConfig.showCount += 1;
    AdConfig.ttShowCount += 1;
    if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onInteractionAdShow();
    }
    // The exposure text carries the entry's priority; the reward listener sends a matching report.
    this.outer.manager.reportExposure("头条插屏广告,优先级：" + this.outer.adInfo.getPriority());
    this.outer.manager.reportAdStatus(3, this.outer.adInfo, "TT插屏广告显示成功");
  }

  @Override
  public void onAdDismiss() {
    Logger.logDebug("TTInteractionAD onAdDismiss");
    // The reload is requested before interactionListener hears of the dismissal.
    this.outer.manager.reloadAd(this.outer.adInfo);
    if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onInteractionAdDismiss();
    }
  }
}
