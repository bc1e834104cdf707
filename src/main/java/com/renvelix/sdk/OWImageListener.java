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

  OWImageListener(ADManager paramADManager, AdInfo paramAdInfo)
  {
    this.manager = paramADManager;
    this.adInfo = paramAdInfo;
  }

  @Override
  public void onAdReady()
  {
    Logger.logDebug("OWInterstitialImageAd onAdReady");
    AdConfig.owImageShown = false;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdLoad();
    }
    this.manager.reportAdStatus(1, this.adInfo, "OW插屏图片广告加载成功");
  }

  @Override
  public void onAdShow(String paramString)
  {
    Logger.logDebug("OWInterstitialImageAd onAdShow:" + paramString);
    AdConfig.owImageShown = true;
    AdConfig.showCount += 1;
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdShow();
    }
    this.manager.reportAdStatus(3, this.adInfo, "OW插屏图片广告显示成功");
  }

  @Override
  public void onAdClick(String paramString)
  {
    Logger.logDebug("OWInterstitialImageAd onAdClick:" + paramString);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdClick();
    }
  }

  @Override
  public void onAdClose(String paramString, OnewayAdCloseType paramOnewayAdCloseType)
  {
    Logger.logDebug("OWInterstitialImageAd onAdClose:" + paramString + "," + paramOnewayAdCloseType);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onInteractionAdDismiss();
    }
  }

  @Override
  public void onAdFinish(String paramString1, OnewayAdCloseType paramOnewayAdCloseType, String paramString2)
  {
    Logger.logDebug("OWInterstitialImageAd onAdFinish:" + paramString1 + "," + paramOnewayAdCloseType);
  }

  @Override
  public void onSdkError(OnewaySdkError paramOnewaySdkError, String paramString)
  {
    Logger.logError("OWInterstitialImageAd onSdkError:" + paramString + "," + paramOnewaySdkError);
    if (this.manager.interactionListener != null) {
      this.manager.interactionListener.onError(-2, "OW插屏图片广告加载失败：" + paramOnewaySdkError + ":" + paramString);
    }
    this.manager.reportAdStatus(0, this.adInfo, "OW插屏图片广告加载失败:" + paramOnewaySdkError + ":" + paramString);
  }
}
