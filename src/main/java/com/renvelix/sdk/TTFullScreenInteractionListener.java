/*
 * Handles the play events of a TT full-screen video; TTFullScreenLoadListener attaches it when the
 * ad loads. It reaches the manager and adInfo through two links: outer is the load listener, and
 * outer.outer is the TTFullScreenLoader. Closing starts the next load, showing raises the TT
 * counters and reports status 3, and skip or completion are passed on unchanged.
 */
package com.renvelix.sdk;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.util.Logger;

/**
 * Interaction callbacks for a loaded TT full-screen video. Events go to videoListener when it is
 * set, otherwise to interactionListener, never both.
 */
class TTFullScreenInteractionListener
  implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
{
  final TTFullScreenLoadListener outer;
  
  TTFullScreenInteractionListener(TTFullScreenLoadListener outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void onAdClose()
  {
    Logger.logDebug("TTVideoAD  onAdClose");
    // The shown ad is dropped and a replacement load starts at once. It uses the TT entry of
    // vadAdList when that list is non-empty, else the TT type-9 entry of iadAdList.
    this.outer.outer.manager.ttFullScreenVideoAd = null;
    if ((this.outer.outer.manager.vadAdList != null) && (this.outer.outer.manager.vadAdList.size() > 0)) {
      this.outer.outer.manager.loadFullScreenAd(ADManager.findByPlatform(this.outer.outer.manager.vadAdList, ADManager.TT));
    } else {
      this.outer.outer.manager.loadFullScreenAd(ADManager.findByPlatformAndType(this.outer.outer.manager.iadAdList, ADManager.TT, 9));
    }
    // The listener hears of the close after the next load was requested, so ttFullScreenVideoAd
    // stays null until that load completes.
    if (this.outer.outer.manager.videoListener != null) {
      this.outer.outer.manager.videoListener.onAdClose();
    } else if (this.outer.outer.manager.interactionListener != null) {
      this.outer.outer.manager.interactionListener.onInteractionAdDismiss();
    }
  }
  
  @Override
  public void onAdShow()
  {
    Logger.logDebug("TTVideoAD  onAdShow");
    // Both counters rise once per show.
    AdConfig.ttFullScreenShowCount += 1;
    // ttShowCount is shared with the TT interstitial and reward listeners, while
    // ttFullScreenShowCount counts this ad type alone; showCount is not raised here.
    AdConfig.ttShowCount += 1;
    if (this.outer.outer.manager.videoListener != null) {
      this.outer.outer.manager.videoListener.onAdShow();
    } else if (this.outer.outer.manager.interactionListener != null) {
      this.outer.outer.manager.interactionListener.onInteractionAdShow();
    }
    // Unlike the TT interstitial and reward listeners, no reportExposure call is made on show.
    this.outer.outer.manager.reportAdStatus(3, this.outer.outer.adInfo, "TT\u5168\u5c4f\u89c6\u9891\u5e7f\u544a\u663e\u793a\u6210\u529f");
  }
  
  @Override
  public void onAdVideoBarClick()
  {
    // Bar clicks are only logged; no listener is told.
    Logger.logDebug("TTVideoAD  onAdVideoBarClick");
  }
  
  @Override
  public void onSkippedVideo()
  {
    Logger.logDebug("TTVideoAD  onSkippedVideo");
    // Skip and completion are forwarded only to videoListener, with no interactionListener
    // fallback.
    if (this.outer.outer.manager.videoListener != null) {
      this.outer.outer.manager.videoListener.onSkippedVideo();
    }
  }
  
  @Override
  public void onVideoComplete()
  {
    Logger.logDebug("TTVideoAD  onVideoComplete");
    if (this.outer.outer.manager.videoListener != null) {
      this.outer.outer.manager.videoListener.onVideoComplete();
    }
  }
}
