package com.renvelix.sdk;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfo;
import com.qq.e.ads.splash.SplashAD;

class ADManager$10 implements Runnable {
  final AdInfo adInfo;
  final ADManager manager;

  ADManager$10(ADManager adManager, AdInfo adInfo) {
    this.manager = adManager;
    this.adInfo = adInfo;
  }

  @Override
  public void run() {
    // Fetch and show happen in one call. AdConfig.splashFetchDelay is passed as the SDK fetch
    // delay.
    new SplashAD(ADManager.activity, null, this.adInfo.getAppId(), this.adInfo.getPosId(), new ADManager$10$1(this), AdConfig.splashFetchDelay).fetchAndShowIn(this.manager.splashContainer);
  }
}
