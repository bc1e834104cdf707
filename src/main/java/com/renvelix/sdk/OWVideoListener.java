/*
 * Relays the Oneway interstitial video callbacks to the manager's interactionListener and records
 * load, show and error with reportAdStatus. Its state effects go through static AdConfig fields.
 * owVideoLoading is cleared on ready and on show and set on an error with retries left, and
 * OWVideoTimeoutCheck then reads it. adCount is the retry budget that the MTG and TT paths also
 * draw from.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Listener for the OW interstitial video. adInfo identifies the entry in every report.
 */
class OWVideoListener
  implements OWInterstitialAdListener
{
  final ADManager manager;
  /**
   * Final, so every report from this listener names the same entry.
   */
  final AdInfo adInfo;
  
  OWVideoListener(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }
  
  @Override
  public void onAdClick(String tag)
  {
    Logger.logDebug("OWInterstitialVideoAd onAdClick:" + tag);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdClick();
    }
  }
  
  /**
   * Closing only forwards the dismissal; it changes no flag and reports no status.
   */
  @Override
  public void onAdClose(String tag, OnewayAdCloseType type)
  {
    Logger.logDebug("OWInterstitialVideoAd onAdClose:" + tag + "," + type);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdDismiss();
    }
  }
  
  /**
   * onAdFinish only logs; the session id is not kept.
   */
  @Override
  public void onAdFinish(String tag, OnewayAdCloseType type, String sessionId)
  {
    Logger.logDebug("OWInterstitialVideoAd onAdFinish:" + tag + "," + type);
  }
  
  @Override
  public void onAdReady()
  {
    Logger.logDebug("OWInterstitialVideoAd onAdReady");
    // Clearing owVideoLoading on ready and on show is what lets InterstitialShowTask choose the OW video
    // branch.
    AdConfig.owVideoLoading = false;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdLoad();
    }
    this.manager.reportAdStatus(1, this.adInfo, "OW\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u6210\u529f");
  }
  
  @Override
  public void onAdShow(String tag)
  {
    Logger.logDebug("OWInterstitialVideoAd onAdShow:" + tag);
    // Cleared here as well, so after a show the flag is false even if an error set it after the
    // ready callback.
    AdConfig.owVideoLoading = false;
    AdConfig.showCount += 1;
    // owVideoShowCount counts OW video shows alone, while showCount is the total shared with the
    // other ad types.
    AdConfig.owVideoShowCount += 1;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdShow();
    }
    this.manager.reportAdStatus(3, this.adInfo, "OW\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u663e\u793a\u6210\u529f");
  }
  
  @Override
  public void onSdkError(OnewaySdkError error, String message)
  {
    Logger.logError("OWInterstitialVideoAd onSdkError:" + message + "," + error);
    // With retries left, one is spent, the video is flagged loading so InterstitialShowTask skips it, and
    // the listener gets onError. The failure report below is sent regardless of adCount. For
    // example, adCount 1 becomes 0, then both onError and the report go out.
    if (AdConfig.adCount > 0)
    {
      AdConfig.adCount -= 1;
      AdConfig.owVideoLoading = true;
      if (this.manager.interactionListener != null) {
        // The code passed is always -2 whatever the SDK reported; the SDK error and message travel
        // only in the text.
        this.manager.interactionListener.onError(-2, "OW\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25\uff1a" + error + ":" + message);
      }
    }
    this.manager.reportAdStatus(0, this.adInfo, "OW\u63d2\u5c4f\u89c6\u9891\u5e7f\u544a\u52a0\u8f7d\u5931\u8d25:" + error + ":" + message);
  }
}
