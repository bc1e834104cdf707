/*
 * Starts one GDT splash for an AdInfo entry. It draws into the manager's splash container and
 * routes events through a new GDTSplashListener.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.qq.e.ads.splash.SplashAD;

class GDTSplashLoader implements Runnable {
  /**
   * This entry supplies the app id and position id, and GDTSplashListener reads it back for
   * priority and status reports.
   */
  final AdInfo adInfo;
  final ADManager manager;

  GDTSplashLoader(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void run() {
    // Fetch and show happen in one call. AdConfig.splashFetchDelay is passed as the SDK fetch
    // delay.
    new SplashAD(ADManager.activity, null, this.adInfo.getAppId(), this.adInfo.getPosId(), new GDTSplashListener(this), AdConfig.splashFetchDelay).fetchAndShowIn(this.manager.splashContainer);
  }
}
