/*
 * A TimerTask that moves the splash flow on when a load has stalled, based on the static
 * AdConfig.isSadTimeOut flag and sadLoadCount. It either reports final failure to splashListener,
 * does nothing, or lowers the count and picks another splash ad through selectSadAd and
 * showSplashAd. splashListener is called without a null check, so it must be set before the task
 * runs.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.util.Logger;
import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;

import java.util.TimerTask;

/**
 * Splash load watchdog. It acts on isSadTimeOut, which the GDT listener sets on no-ad and clears
 * on show.
 */
class SplashTimeoutCheck extends TimerTask {
  final ADManager manager;
  final AdInfo ad;

  SplashTimeoutCheck(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.ad = adInfo;
  }

  @Override
  public void run() {
    Logger.debug("GDTSplashAD Timer--GDT-isSADTimeOut:" + AdConfig.isSadTimeOut + "\nmSadLoadCount:" + AdConfig.sadLoadCount);
    // Does nothing unless a timeout was flagged and sources remain. When none remain, splash
    // failure is reported.
    if (!AdConfig.isSadTimeOut || AdConfig.sadLoadCount <= 0) {
      if (AdConfig.sadLoadCount <= 0) {
        // This branch runs whenever sadLoadCount is 0 or below, even if no timeout was flagged.
        Logger.error("开屏广告加载失败");
        manager.reportAdStatus(0, this.ad, "开屏广告加载失败");
        manager.splashListener.onNoAD();
        return;
      }
      return;
    }
    // Timed out: fall back to the next splash ad source, if any.
    AdConfig.splashTimeoutHandled = true;
    // For example, with three sources and sadLoadCount 3, the decrement gives 2, which equals size
    // minus one, so the count is zeroed and onNoAD fires. Starting from 2 gives 1, and the next
    // source is tried.
    AdConfig.sadLoadCount = AdConfig.sadLoadCount - 1;
    // When the decremented count equals list size minus one, the count is zeroed and no fallback
    // is tried.
    if (AdConfig.sadLoadCount == manager.sadAdList.size() - 1) {
      AdConfig.sadLoadCount = 0;
      manager.splashListener.onNoAD();
    } else {
      manager.reportAdStatus(0, this.ad, "GDT开屏广告 load timeout");
      AdInfo selectSadAd = manager.selectSadAd(manager.sadAdList);
      if (selectSadAd != null) {
        manager.showSplashAd(selectSadAd);
      }
    }
  }
}
