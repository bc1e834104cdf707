/*
 * Receives events from one MTG interstitial video handler through the MTGVideoLoader that created
 * it. It keeps AdConfig.mtgVideoLoading in step with whether a video is ready. Loads report status
 * 1 and shows report 3, while load failures report 0 only once the retries run out. Closing
 * requests a reload of the list's MTG type 2 entry and drops the handler.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.util.Logger;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;

/**
 * Callbacks for the MTG interstitial video. mtgVideoLoading is the flag that the show path in
 * InterstitialShowTask and the MTGVideoTimeoutCheck timer read.
 */
class MTGVideoListener
  implements InterstitialVideoListener
{
  /**
   * Through this field the listener reaches the manager and the AdInfo entry the handler was
   * created for.
   */
  final MTGVideoLoader outer;
  
  MTGVideoListener(MTGVideoLoader outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void onAdClose(boolean isCompleteView)
  {
    // isCompleteView is only logged, so closing is handled the same whether or not the video was
    // watched to the end.
    Logger.logDebug("MTGInterstitialVideoAd onAdClose rewardinfo :isCompleteView\uff1a" + isCompleteView);
    // A reload is requested before the handler is nulled, and the dismissal is reported last.
    this.outer.manager.reloadAd(ADManager.findByPlatformAndType(this.outer.manager.iadAdList, ADManager.MTG, 2));
    this.outer.manager.mtgInterstitialVideoHandler = null;
    if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onInteractionAdDismiss();
    }
  }
  
  @Override
  public void onAdShow()
  {
    Logger.logDebug("MTGInterstitialVideoAd onAdShow");
    // Clearing the flag here and on load success lets InterstitialShowTask take the video branch. The
    // counters rise once per show.
    AdConfig.mtgVideoLoading = false;
    AdConfig.showCount += 1;
    AdConfig.mtgShowCount += 1;
    if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onInteractionAdShow();
    }
    this.outer.manager.reportAdStatus(3, this.outer.adInfo, "MTG\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u663e\u793a\u6210\u529f");
  }
  
  @Override
  public void onEndcardShow(String unitId)
  {
    Logger.logDebug("MTGInterstitialVideoAd onEndcardShow");
  }
  
  @Override
  public void onLoadSuccess(String unitId)
  {
    Logger.logDebug("MTGInterstitialVideoAd onLoadSuccess:" + Thread.currentThread());
    // The flag is cleared on both onLoadSuccess and onVideoLoadSuccess, so either callback makes
    // the video eligible. Only onVideoLoadSuccess also notifies the listener and sends a report.
    AdConfig.mtgVideoLoading = false;
  }
  
  @Override
  public void onShowFail(String errorMsg)
  {
    // A show failure is only logged, and no flag, counter, report or reload changes.
    Logger.logError("MTGInterstitialVideoAd onShowFail=" + errorMsg);
  }
  
  @Override
  public void onVideoAdClicked(String unitId)
  {
    Logger.logDebug("MTGInterstitialVideoAd onVideoAdClicked");
    if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onInteractionAdClick();
    }
  }
  
  @Override
  public void onVideoComplete(String unitId)
  {
    Logger.logDebug("MTGInterstitialVideoAd onVideoComplete");
  }
  
  @Override
  public void onVideoLoadFail(String errorMsg)
  {
    Logger.logError("MTGInterstitialVideoAd onVideoLoadFail errorMsg:" + errorMsg);
    // Setting the flag to true marks the video as unavailable, so InterstitialShowTask falls back to the
    // image ad and MTGVideoTimeoutCheck may retry.
    AdConfig.mtgVideoLoading = true;
    if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onError(-2, "MTG\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + errorMsg);
    }
    // clearVideoCache is called on the handler field, so it must still be set. MTGVideoLoader sets
    // it before load, and only onAdClose and the show path null it.
    this.outer.manager.mtgInterstitialVideoHandler.clearVideoCache();
    // The listener gets onError on every failure, but the failure report is sent only once the
    // adCount retry budget is spent.
    if (AdConfig.adCount <= 0) {
      this.outer.manager.reportAdStatus(0, this.outer.adInfo, "MTG\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25:" + errorMsg);
    }
  }
  
  @Override
  public void onVideoLoadSuccess(String unitId)
  {
    Logger.logDebug("MTGInterstitialVideoAd onVideoLoadSuccess:" + Thread.currentThread());
    AdConfig.mtgVideoLoading = false;
    if (this.outer.manager.interactionListener != null) {
      this.outer.manager.interactionListener.onInteractionAdLoad();
    }
    this.outer.manager.reportAdStatus(1, this.outer.adInfo, "MTG\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
  }
}
