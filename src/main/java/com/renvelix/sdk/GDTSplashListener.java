/*
 * Forwards GDT splash events to the manager's splash listener and empties the manager's splash
 * container whenever the ad ends. It also keeps the shared AdConfig.isSadTimeOut flag and the show
 * counters up to date.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.util.Logger;
import com.renvelix.sdk.entity.AdConfig;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Relays GDT splash events to the splash listener. reportAdStatus gets 1 on present, 3 on exposure
 * and 0 on no-ad.
 */
class GDTSplashListener implements SplashADListener {
  /**
   * Through this field the listener reaches both the manager and the AdInfo entry the splash was
   * loaded for.
   */
  final GDTSplashLoader outer;

  GDTSplashListener(GDTSplashLoader outer) {
    this.outer = outer;
  }

  @Override
  public void onADClicked() {
    Logger.debug("GDTSplashAD onADClicked");
    this.outer.manager.splashContainer.removeAllViews();
    // Unlike the interstitial listeners, splashListener is called without a null check, so it must
    // be set before a splash is loaded.
    this.outer.manager.splashListener.onAdClicked();
  }

  @Override
  public void onADDismissed() {
    Logger.debug("GDTSplashAD onADDismissed");
    this.outer.manager.splashContainer.removeAllViews();
    this.outer.manager.splashListener.onADDismissed();
  }

  @Override
  public void onADExposure() {
    Logger.debug("GDTSplashAD onADExposure");
    this.outer.manager.reportExposure("广点通广告,优先级：" + this.outer.adInfo.getPriority());
    // Clearing isSadTimeOut stops the SplashTimeoutCheck timer from falling back to another splash
    // source.
    AdConfig.isSadTimeOut = false;
    this.outer.manager.reportAdStatus(3, this.outer.adInfo, "GDT开屏广告显示成功");
  }

  @Override
  public void onADPresent() {
    Logger.debug("GDTSplashAD onADPresent");
    // Presentation clears the flag as well, so either this event or the exposure event is enough
    // to keep the fallback from running.
    AdConfig.isSadTimeOut = false;
    // The splash-only counter and the overall counter each rise once per presentation.
    AdConfig.splashShowCount = AdConfig.splashShowCount + 1;
    AdConfig.adShowCount = AdConfig.adShowCount + 1;
    this.outer.manager.splashListener.onAdShow();
    this.outer.manager.reportAdStatus(1, this.outer.adInfo, "GDT 开屏广告加载成功");
  }

  @Override
  public void onADTick(long millisUntilFinished) {
    // Only a tick at or below zero counts as the countdown ending. Earlier ticks are ignored.
    if (millisUntilFinished <= 0) {
      Logger.debug("GDTSplashAD onADTick:" + millisUntilFinished);
      this.outer.manager.splashContainer.removeAllViews();
      this.outer.manager.splashListener.onAdSkip();
    }
  }

  @Override
  public void onNoAD(AdError adError) {
    Logger.error("GDTSplashAD onNoAD:" + adError.getErrorCode() + "," + adError.getErrorMsg());
    // On failure the container is emptied but splashListener is not called. The outcome is left to
    // the timeout flag set next.
    this.outer.manager.splashContainer.removeAllViews();
    // Flags a timeout so that the pending SplashTimeoutCheck timer can try the next splash source.
    AdConfig.isSadTimeOut = true;
    this.outer.manager.reportAdStatus(0, this.outer.adInfo, "GDT 开屏广告加载失败：" + adError.getErrorMsg());
  }
}
