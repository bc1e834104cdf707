/*
 * Receives the Oneway interstitial image callbacks for one entry and passes each on to the
 * manager's interactionListener when one is set. Load, show and error are also recorded through
 * reportAdStatus with the adInfo given at construction. Its flag and counter changes go to static
 * AdConfig fields, so the other listeners and tasks see them at once.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.renvelix.sdk.util.Logger;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * Listener for the OW interstitial image. owImageShown, which InterstitialShowTask reads, is set on show
 * and cleared when the SDK has the next image ready.
 */
class OWImageListener
  implements OWInterstitialAdListener
{
  final ADManager manager;
  final AdInfo adInfo;

  OWImageListener(ADManager adManager, AdInfo adInfo)
  {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void onAdReady()
  {
    Logger.logDebug("OWInterstitialImageAd onAdReady");
    // Cleared before the listener is told, so a show requested from onInteractionAdLoad already
    // sees the flag false.
    AdConfig.owImageShown = false;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdLoad();
    }
    this.manager.reportAdStatus(1, this.adInfo, "OW插屏图片广告加载成功");
  }

  @Override
  public void onAdShow(String tag)
  {
    Logger.logDebug("OWInterstitialImageAd onAdShow:" + tag);
    AdConfig.owImageShown = true;
    // showCount is the total shared across networks; the TT interstitial and reward listeners
    // raise the same counter.
    AdConfig.showCount += 1;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdShow();
    }
    this.manager.reportAdStatus(3, this.adInfo, "OW插屏图片广告显示成功");
  }

  @Override
  public void onAdClick(String tag)
  {
    Logger.logDebug("OWInterstitialImageAd onAdClick:" + tag);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdClick();
    }
  }

  /**
   * Closing only forwards the dismissal: no status is reported, no flag changes and no reload
   * starts here.
   */
  @Override
  public void onAdClose(String tag, OnewayAdCloseType type)
  {
    Logger.logDebug("OWInterstitialImageAd onAdClose:" + tag + "," + type);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdDismiss();
    }
  }

  /**
   * onAdFinish only logs; the close type and session id go no further.
   */
  @Override
  public void onAdFinish(String tag, OnewayAdCloseType type, String sessionId)
  {
    Logger.logDebug("OWInterstitialImageAd onAdFinish:" + tag + "," + type);
  }

  @Override
  public void onSdkError(OnewaySdkError error, String message)
  {
    Logger.logError("OWInterstitialImageAd onSdkError:" + message + "," + error);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onError(-2, "OW插屏图片广告加载失败：" + error + ":" + message);
    }
    // Unlike OWVideoListener.onSdkError, no retry is spent and no flag is touched, so the onError
    // call and the status 0 report go out on every error.
    this.manager.reportAdStatus(0, this.adInfo, "OW插屏图片广告加载失败:" + error + ":" + message);
  }
}
